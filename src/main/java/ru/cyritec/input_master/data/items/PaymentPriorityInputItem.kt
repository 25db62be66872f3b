/*
 * Search input whose choices come from the payment priority dictionary.
 */
package ru.cyritec.input_master.data.items

import ru.cyritec.base.data.dictionary.PaymentPriorityDictionary

class PaymentPriorityInputItem(id: String)
    : SearchInputItem(
    id,
    PaymentPriorityDictionary.getItems(),
    false
)
