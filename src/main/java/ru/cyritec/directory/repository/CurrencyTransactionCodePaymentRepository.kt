/*
 * Contract that maps a payment entity query to a Flow emitting lists of dictionary items.
 */
package ru.cyritec.directory.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity

interface CurrencyTransactionCodePaymentRepository {
    fun getAll(query: PaymentEntity): Flow<List<Item>>
}
