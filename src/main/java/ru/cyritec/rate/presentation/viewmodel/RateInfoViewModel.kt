/*
 * Supplies a fixed list of ten rate info rows to the shared list view model, each pairing a string
 * resource with a hard-coded display value. Loading is started from the afterSetModel hook through
 * the base class's onLoadNext.
 */
package ru.cyritec.rate.presentation.viewmodel

import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.info.InfoExtra
import ru.cyritec.rate.R

class RateInfoViewModel : BaseListViewModel<InfoExtra, Bill?>() {

    override suspend fun onLoadItems(replace: Boolean) {
        // The list is rebuilt on every call, and neither the replace flag nor the model changes
        // its contents.
        val items = arrayListOf(
            InfoExtra(R.string.rate_item_repeat_pay, "0 ₽ в месяц"),
            InfoExtra(R.string.rate_item_early_pay_12, "Не предоставляется"),
            InfoExtra(R.string.rate_item_send_support_card_business, "Не предоставляется"),
            InfoExtra(R.string.rate_item_percent_year, "4%"),
            InfoExtra(R.string.rate_item_pay_other_bank, "0 ₽", true),
            InfoExtra(R.string.rate_item_data_order, "10.01.2018"),
            InfoExtra(R.string.rate_item_recount_account, "0,99 %"),
            InfoExtra(R.string.rate_item_self_index, "0,99 %"),
            InfoExtra(R.string.rate_item_send_to_smb, "от 0,5 %"),
            InfoExtra(R.string.rate_item_extra_ved, "Доступна")
        )

        setData(items, true)
    }

    /**
     * This hook calls onLoadNext, so the screen needs no separate load call to get the rows.
     */
    override suspend fun afterSetModel() {
        onLoadNext()
    }
}
