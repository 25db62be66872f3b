/*
 * Loads currency rates through the use case and publishes a filtered view of them along with the
 * list of filter choices. loadData keeps the complete response in _ratesRoot and posts a copy
 * narrowed by the saved selection to rates. setFilters saves the new selection and narrows that
 * same kept copy again, so it gives a result only after loadData has delivered data. The selection
 * is stored in Prefs as one string of codes joined by ';'.
 */
package ru.cyritec.currencies.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.currency.CurrencyFilterItem
import ru.cyritec.currencies.R
import ru.cyritec.currencies.domain.CurrencyUseCase
import ru.cyritec.data_currency.data.entities.Rates

/**
 * Null means nothing was ever saved, which leaves the rates unfiltered. An empty saved value reads
 * back as an empty list rather than a list holding one blank code. For example, "USD;EUR" reads
 * back as [USD, EUR].
 */
fun Prefs.getCurrencyFilter(): List<String>? =
    getRoot().getString("currencyFilters", null)?.let {
        if (it == "") emptyList() else it.split(";")
    }

/**
 * Codes are joined with ';' to match the split in getCurrencyFilter, so a code must not contain
 * ';'.
 */
fun Prefs.setCurrencyFilter(value: List<String>) {
    getRoot().edit()
        .putString("currencyFilters", value.joinToString(";"))
        .apply()
}

class CurrencyPageViewModel(
    private val prefs: Prefs,
    private val resourceHelper: ResourceHelper,
    private val useCase: CurrencyUseCase
) : BaseViewModel<String>() {
    private val _ratesRoot = MutableLiveData<Rates?>()
    private val _rates = MutableLiveData<Rates?>()
    private val _filters = MutableLiveData<List<CurrencyFilterItem>>()

    val rates: LiveData<Rates?> get() = _rates
    val filters: LiveData<List<CurrencyFilterItem>> get() = _filters

    /**
     * Null filters return the rate unchanged. Otherwise a new Rates keeps only the entries whose
     * code is listed. For example, [USD] keeps the USD rows of both rates and ratesCB, and an
     * empty list empties both.
     */
    private fun getRateFilters(rate: Rates?, filters: List<String>?): Rates? {
        filters ?: return rate
        rate ?: return null

        return Rates(
            productState = rate.productState,
            code = rate.code,
            messageTitle = rate.messageTitle,
            rid = rate.rid,
            downloadDate = rate.downloadDate,
            ratesDate = rate.ratesDate,
            rates = rate.rates.filter { filters.contains(it.currMnemTo) },
            ratesCB = rate.ratesCB.filter { filters.contains(it.mnem) },
        )
    }

    fun loadData() {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                changeState(Status.LOADING, true)

                var repeat = 0
                var data = useCase.getData()

                // Retry once when the response has no rates
                while (data.rates.isNullOrEmpty() || data.ratesCB.isNullOrEmpty()) {
                    repeat++
                    if (repeat >= 2) {
                        // A second response that is still missing rates is posted as Rates with
                        // code -1 and ends in DONE, not in an error state.
                        _rates.postValue(Rates(code = -1))
                        changeState(Status.DONE, true)
                        return@launch
                    }
                    data = useCase.getData()
                }

                // The unfiltered response is kept here so that setFilters can narrow it again
                // without reloading.
                _ratesRoot.postValue(data)
                _rates.postValue(getRateFilters(data, prefs.getCurrencyFilter()))

                // One filter item per currency code, first name wins
                val map = HashMap<String, CurrencyFilterItem>()
                data.rates.forEach {
                    if (!map.containsKey(it.currMnemTo)) {
                        map[it.currMnemTo] = CurrencyFilterItem(it.currMnemTo, it.name)
                    }
                }
                // A code found in both lists keeps the name it was given in rates; ratesCB only
                // adds codes that are new.
                data.ratesCB.forEach {
                    if (!map.containsKey(it.mnem)) {
                        map[it.mnem] = CurrencyFilterItem(it.mnem, it.name)
                    }
                }

                // USD and EUR first, then the rest sorted by code
                _filters.postValue(
                    map.values.filter {
                        // Sorting in descending order puts USD before EUR. For example, the codes
                        // EUR, GBP, USD and CHF come out as USD, EUR, CHF, GBP.
                        it.code == "USD" || it.code == "EUR"
                    }.sortedByDescending { it.code }.toMutableList().apply {
                        addAll(map.values.filterNot {
                            it.code == "USD" || it.code == "EUR"
                        }.sortedBy { it.code })
                    }
                )
                changeState(Status.DONE, true)
            } catch (e: Exception) {
                // Connection and unknown-host failures share the network message, and timeouts get
                // their own message. Any other failure gets a generic message, which is wrapped in
                // a new Exception and passed to changeState along with CLOSE.
                val message = when (e) {
                    is ConnectException -> resourceHelper.getString(R.string.dialog_error_network)
                    is UnknownHostException -> resourceHelper.getString(R.string.dialog_error_network)
                    is SocketTimeoutException -> resourceHelper.getString(R.string.error_base_request_timed_out)
                    else -> {
                        resourceHelper.getString(R.string.operations_items_error)
                    }
                }
                _rates.postValue(Rates(code = -1))
                changeState(Status.CLOSE, true, Exception(message))
            }
        }
    }

    /**
     * Unchecking every item saves an empty list, and that hides all rates instead of showing them
     * all.
     */
    fun setFilters(data: List<CurrencyFilterItem>) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                _filters.postValue(data)
                val filters = data.filter { it.checked }.map { it.code }

                prefs.setCurrencyFilter(filters)
                // This reads _ratesRoot.value, so if loadData has not yet delivered data, null is
                // posted.
                val rates = getRateFilters(_ratesRoot.value, filters)

                _rates.postValue(rates)
            } catch (e: Exception) {
                // On failure the rates become null, and the ERROR state carries the original
                // exception.
                _rates.postValue(null)
                changeState(Status.ERROR, true, e)
            }
        }
    }
}
