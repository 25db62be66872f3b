package ru.cyritec.contractors.data.entities

import androidx.annotation.Keep

/**
 * Ошибка отдельного поля при создании контрагента
 *
 * @property propertyName Наименование поля, в котором возникла ошибка
 * @property errorMessage Описание ошибки при валидации значения поля
 */
@Keep
data class CreateContractorError(
    val propertyName: String,
    val errorMessage: String
)
