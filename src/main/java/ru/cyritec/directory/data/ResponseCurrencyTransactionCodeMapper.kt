/*
 * Converts a currency transaction code response into a dictionary Item, with code as its value and
 * codeName as its hint.
 */
package ru.cyritec.directory.data

import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.directory.entities.response.CurrencyTransactionCodeResponse

class ResponseCurrencyTransactionCodeMapper : Mapper<CurrencyTransactionCodeResponse, Item> {

    override fun transform(value: CurrencyTransactionCodeResponse): Item {
        // Null fields become empty strings.
        return Item(
            value = value.code ?: "",
            hint = value.codeName ?: "",
        )
    }
}
