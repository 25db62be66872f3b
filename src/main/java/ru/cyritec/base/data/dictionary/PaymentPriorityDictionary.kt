/*
 * Supplies payment priority items that DictionaryUtil.checkAndFillArray builds from a string array
 * resource, a divider resource and the held list.
 */
package ru.cyritec.base.data.dictionary

import ru.cyritec.base.R

object PaymentPriorityDictionary {
    private var paymentPriorityArray = arrayListOf<Item>()

    fun getItems(): ArrayList<Item> =
        DictionaryUtil.checkAndFillArray(
            paymentPriorityArray,
            R.array.payment_priority_array,
            R.string.divider_payment_priority
        )
}
