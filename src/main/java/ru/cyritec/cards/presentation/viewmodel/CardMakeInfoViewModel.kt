/*
 * Loads a card's SMS/e-mail informing settings for a company account, lets the screen edit the
 * phone or e-mail, and sends the edited settings to be signed. loadData fills the model, setData
 * changes one field of it, and makeUpdateInfo reads whatever model is current when it runs. Each
 * call works in a viewModelScope coroutine on the IO dispatcher and reports progress through
 * changeState.
 */
package ru.cyritec.cards.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.cards.domain.cards.GetCardListUseCase
import ru.cyritec.data_card.cards.entities.SmsEmailInfo
import ru.cyritec.data_card.cards.entities.SmsEmailRequest
import ru.cyritec.paycontrol_extensions.data.DocumentResult
import ru.cyritec.paycontrol_extensions.domain.SignManager

class CardMakeInfoViewModel(
    private val prefs: Prefs,
    private val useCase: GetCardListUseCase,
    private val signManager: SignManager
) : BaseViewModel<SmsEmailInfo>() {

    /**
     * Keeps the company, account and card of the latest loadData call, posted from the IO thread.
     */
    private val _rootData: MutableLiveData<Triple<String?, String?, Card?>> =
        MutableLiveData()

    fun getRole(account: String?): RoleUser? {
        return prefs.getRole(account)
    }

    /**
     * State goes LOADING, then DONE only after the model is set; a null answer or any thrown
     * exception ends in ERROR.
     */
    fun loadData(companyId: String?, account: String?, card: Card?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                _rootData.postValue(Triple(companyId, account, card))
                val info = useCase.getCardSmsEmailInfo(
                    companyId,
                    account,
                    card?.cardId?.toString()
                )
                // The repository answers null when the call failed.
                setModel(info ?: throw IllegalStateException("no SMS/e-mail informing"), true)
                changeState(Status.DONE, true)
            } catch (
                e: Exception
            ) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    fun makeUpdateInfo(
        companyId: String?,
        account: String?,
        card: Card?,
        callback: (PaymentResult) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                val model = getModel()
                // The first argument is true only when the current model has a non-empty informId,
                // so a null model, a null informId or "" all give false.
                val result = useCase.makeUpdateSmsInfo(
                    model?.informId?.isNotEmpty() ?: false,
                    companyId,
                    account,
                    card?.cardId?.toString(),
                    SmsEmailRequest(
                        card?.cardId?.toString(),
                        model?.phoneNumber,
                        model?.email
                    )
                )
                if (result != null) {
                    // If the response is not a DocumentResult, the cast throws and the catch below
                    // turns the state to ERROR.
                    val signResponse = signManager.sendForSignDocument(result, true)
                    // Mapping keeps the list size, so this check passes when the response holds at
                    // least one document.
                    if ((signResponse as DocumentResult)
                            .documents.map { it.documentId }.isNotEmpty()
                    ) {
                        // The callback shows a dialog: it runs on the main thread, before the
                        // state turns DONE.
                        withContext(Dispatchers.Main) { callback.invoke(result) }
                        changeState(Status.DONE, true)
                        return@launch
                    }
                }
                // Reached when the use case returned null or signing produced no documents.
                changeState(Status.ERROR, true, Exception("No sign or Send"))
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    fun setData(value: String, isPhone: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Before any model exists, a new SmsEmailInfo is used, so the result holds only
                // the field set here.
                val data = getModel() ?: SmsEmailInfo()
                if (isPhone) {
                    data.phoneNumber = value
                } else {
                    data.email = value
                }
                setModel(data, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }
}
