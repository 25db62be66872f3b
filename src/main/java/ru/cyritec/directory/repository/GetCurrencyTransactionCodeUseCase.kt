/*
 * Thin use case that passes the query straight to the injected repository and returns its Flow
 * unchanged, adding no logic.
 */
package ru.cyritec.directory.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity

class GetCurrencyTransactionCodeUseCase(private val repository: CurrencyTransactionCodePaymentRepository) {
    fun getAll(query: PaymentEntity): Flow<List<Item>> = repository.getAll(query)
}
