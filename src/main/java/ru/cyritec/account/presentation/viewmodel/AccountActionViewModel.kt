/*
 * Loads SMS information for the bill and phone held as the model pair and publishes it through
 * smsInfo. The model hook and the public loadSms both go through loadBaseSms, but only loadSms
 * catches exceptions and reports them as an error state.
 */
package ru.cyritec.account.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.sms.domain.SmsUseCase
import ru.cyritec.sms.entities.SmsItems

internal class AccountActionViewModel(
    private val smsUseCase: SmsUseCase
) : BaseViewModel<Pair<Bill, String>>() {
    private val _smsInfo = MutableLiveData<SmsItems>()
    val smsInfo: LiveData<SmsItems> = _smsInfo

    private suspend fun loadBaseSms() {
        val bill = getModel()?.first ?: return
        // Card, blocked, closed and corporate-card bills get no request, so smsInfo keeps whatever
        // value it already had.
        if (bill.isCard ||
            bill.isBlocked ||
            bill.isClosed ||
            bill.isCorporateCard
        ) return
        val phone = getModel()?.second ?: return
        // postValue is used because loadSms runs this on the IO dispatcher, off the main thread.
        _smsInfo.postValue(smsUseCase.getSms(phone, bill.id))
    }

    /**
     * Unlike loadSms, this path has no try/catch here, so exceptions go back to the caller of the
     * hook.
     */
    override suspend fun afterSetModel() {
        loadBaseSms()
    }

    fun loadSms() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                loadBaseSms()
            } catch (ex: Exception) {
                // A failure is handed to changeState with the ERROR status and the caught
                // exception.
                changeState(
                    Status.ERROR,
                    true,
                    ex
                )
            }
        }
    }
}
