package ru.cyritec.sbp.domain.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @param transactionId - идентификатор транзакции
 * @param amount - сумма транзакции
 * @param purpose - назначение транзакции
 * @param date - дата транзакции

 * @param qrId - идентификатор QR-кода
 * @param dateOriginal - оригинальная дата транзакции
 * @param retailerId - идентификатор торговой точки
 * @param retailerName - наименование торговой точки
 * @param retailerAccount - номер счета
 * @param fio - ФИО
 * @param bank - информация о банке
 * @param paymentPurpose - назначение платежа
 * @param document - информация о документе
 * @param transaction - информация о транзакции
 * @param type - тип операции (документ или транзакция)
 * @param status - статус транзакции
 */
@Keep
data class Operation(
    val id: String = "",
    val transactionId: String = "",
    val qrId: String = "",
    val date: Long = 0L,
    val dateOriginal: String = "",
    val status: Long? = null,
    val amount: Double = 0.0,
    val purpose: String = "",
    val retailerId: String = "",
    val retailerName: String = "",
    val retailerAccount: String = "",
    val fio: String = "",
    val bank: Bank,
    val paymentPurpose: String = "",
    val isIncoming: Boolean = false,
    val document: Document? = null,
    val transaction: Transaction? = null,
    val type: OperationType = OperationType.UNKNOWN,
    val refundPhone: String? = null
) : Serializable
