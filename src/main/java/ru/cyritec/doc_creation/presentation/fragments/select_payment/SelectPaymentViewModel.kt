/*
 * Turns payment-choice clicks into SelectPaymentState values that the screen observes through
 * LiveData. An individual-payment click opens that payment directly, or, when the SBP feature flag
 * is on, first asks the screen for a payment-type dialog. Picking the SBP entry in that dialog
 * loads the company's SBP accounts and wraps the request in loading states.
 */
package ru.cyritec.doc_creation.presentation.fragments.select_payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.doc_creation.R
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectionItem
import ru.cyritec.sbp.domain.interactor.GetStatusRegistrationUseCase

class SelectPaymentViewModel(
    private val resourceHelper: ResourceHelper,
    private val registrationUseCase: GetStatusRegistrationUseCase
) : ViewModel() {

    /**
     * Every write assigns value directly, so state updates must happen on the main thread.
     */
    private val _state = MutableLiveData<SelectPaymentState>()
    val state: LiveData<SelectPaymentState> get() = _state

    fun onClickIndividualPayment() {
        val newState = if (FeatureUtil.isSbpPayment())
            SelectPaymentState.OpenChangeTypePayment else
                SelectPaymentState.OpenIndividualPayment
        _state.value = newState
    }

    fun onClickDialogTypePayment(selection: SelectionItem) {
        // Selection ids other than these two are ignored and leave the state unchanged.
        when (selection.id) {
            "individualCommon" -> onClickDialogIndividualPayment()
            "individualSbp" -> checkSbpRegistration()
        }
    }

    fun onClickDialogIndividualPayment() {
        _state.value = SelectPaymentState.OpenIndividualPayment
    }

    fun onClickDialogSbpPayment() {
    }


    // Без счетов в СБП показываем сообщение об отсутствии регистрации,
    // иначе открываем оплату через СБП.
    private fun checkSbpRegistration() {
        viewModelScope.launch {
            val flowAccounts = registrationUseCase.getAccounts(CompanyStorage.getCompanyId())
            flowAccounts.flowOn(Dispatchers.Main)
                .onStart {
                    _state.value = SelectPaymentState.Loading(true)
                }
                .onCompletion {
                    // onCompletion sits upstream of catch, so on failure the screen sees
                    // Loading(true), then Loading(false), then the server-error message.
                    _state.value = SelectPaymentState.Loading(false)
                }
                .catch {
                    _state.value = SelectPaymentState.ShowMessage(
                        resourceHelper.getString(R.string.dialog_error_server)
                    )
                }
                .collect {
                    // Each emitted account list overwrites the state, so if the flow emits several
                    // lists, the last one decides the result.
                    _state.value = when {
                        it.isEmpty() -> SelectPaymentState.ShowMessageNotRegistration
                        else -> SelectPaymentState.OpenSbpPayment
                    }
                }
        }
    }
}
