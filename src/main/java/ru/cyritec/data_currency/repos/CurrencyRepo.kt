/*
 * Suspending contract for loading currency Rates; the implementation shown reports failures
 * through Rates.message.
 */
package ru.cyritec.data_currency.repos

import ru.cyritec.data_currency.data.entities.Rates

interface CurrencyRepo {
    suspend fun getData(): Rates
}
