/*
 * Holds three hard-coded rates and, when one is picked by list position, publishes it and fills
 * the list with fixed info rows. onLoadItems posts the rates into rates, and setRate reads
 * rates.value, so selection does nothing until that post has been delivered. The twelve rows are
 * the same for every chosen rate, and only rateSelect changes between picks.
 */
package ru.cyritec.rate.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.info.InfoExtra
import ru.cyritec.base_interfaces.rate.Rate
import ru.cyritec.rate.R

class RatePageViewModel : BaseListViewModel<InfoExtra, Bill?>() {

    /**
     * The mutable backing stays private, so only onLoadItems can replace the rate list and
     * observers get the read-only rates view.
     */
    private val _rates = MutableLiveData<List<Rate>>()
    val rates: LiveData<List<Rate>> get() = _rates

    private val _rateSelect = MutableLiveData<Rate>()
    val rateSelect: LiveData<Rate> get() = _rateSelect

    /**
     * An out-of-range position or rates that have not yet arrived end the call silently; with
     * three rates, position 3 gives null from getOrNull and returns.
     */
    fun setRate(position: Int) {
        val rate = rates.value?.getOrNull(position) ?: return
        // The work runs on Dispatchers.Default, off the main thread, so LiveData is updated with
        // postValue rather than setValue.
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // LOADING is raised before the rows are built and cleared after setData; if
                // anything throws first, the catch reports ERROR with the exception instead, and
                // the LOADING false call is never reached.
                changeState(Status.LOADING, true)
                // postValue hands the value to the main thread later, so observers may see the new
                // rate after the rows are set; several quick picks can collapse into only the last
                // one.
                _rateSelect.postValue(rate)
                val items = arrayListOf(
                    InfoExtra(
                        R.string.rate_item_repeat_pay,
                        "0 ₽ в месяц"
                    ),
                    InfoExtra(
                        R.string.rate_item_early_pay_12,
                        "Не предоставляется"
                    ),
                    InfoExtra(
                        R.string.rate_item_send_support_card_business,
                        "Не предоставляется"
                    ),
                    InfoExtra(
                        R.string.rate_item_percent_year,
                        "4%"
                    ),
                    InfoExtra(
                        R.string.rate_item_self_index,
                        "0,99 %"
                    ),
                    InfoExtra(
                        R.string.rate_item_recount_account,
                        "0,99 %"
                    ),
                    InfoExtra(
                        R.string.rate_item_make_copy_open_account,
                        "990 ₽"
                    ),
                    InfoExtra(
                        R.string.rate_item_apply_kop,
                        "990 ₽"
                    ),
                    InfoExtra(
                        R.string.rate_item_bill_book,
                        "490 ₽"
                    ),
                    InfoExtra(
                        R.string.rate_item_bill_account,
                        "990 ₽"
                    ),
                    InfoExtra(
                        R.string.rate_item_statement_cost,
                        "990 ₽"
                    ),
                    InfoExtra(
                        R.string.rate_item_not_bank_service,
                        "Скидка до 50% на все небанковские сервисы во всех пакетах услуг"
                    )
                )
                setData(items, true)
                changeState(Status.LOADING, false)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    /**
     * The replace flag is ignored; the same three Rate objects are posted on every load.
     */
    override suspend fun onLoadItems(replace: Boolean) {
        val rates = arrayListOf(
            Rate(
                1,
                "Легкий",
                "Расчетный счёт",
                0.0,
                "#6F93D8",
                0.0,
                "RUB"
            ),
            Rate(
                2,
                "Средний",
                "Расчетный счёт",
                50.0,
                "#EF7721",
                20.0,
                "RUB"
            ),
            Rate(
                3,
                "Неподъемный",
                "Расчетный счёт",
                5000.0,
                "#CE2B37",
                6000.0,
                "RUB"
            )
        )
        // Until this post is delivered, rates.value is null and setRate returns without doing
        // anything.
        this._rates.postValue(rates)
    }

    /**
     * Delegates to the base class's onLoadNext, which ties the first load to this hook.
     */
    override suspend fun afterSetModel() {
        onLoadNext()
    }
}
