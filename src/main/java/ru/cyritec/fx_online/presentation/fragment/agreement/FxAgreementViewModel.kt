/*
 * Runs the foreign-exchange agreement signing flow. It creates a notification document, then picks
 * a path from the user's role and key state: offer to issue or confirm a key, sign on the device,
 * or send the document for signing. After that it polls the sign status every 5000 ms until the
 * document is signed, an error comes back or DEFAULT_TTL runs out. On timeout it cancels the
 * document and raises onSignTimeout. The polling window lives in checkStartedAt, which only reload
 * resets, and results reach the screen through the LiveData fields.
 */
package ru.cyritec.fx_online.presentation.fragment.agreement

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.FxStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.data.entities.CreateDocumentRequestBody
import ru.cyritec.fx_online.data.entities.deal.DocumentInfo
import ru.cyritec.fx_online.data.entities.deal.DocumentSignStatus
import ru.cyritec.fx_online.data.entities.docs.CancelDocumentRequestBody
import ru.cyritec.fx_online.presentation.activity.FxActivityViewModel
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.paycontrol_extensions.data.Document
import ru.cyritec.paycontrol_extensions.domain.SignManager
import java.util.Calendar

class FxAgreementViewModel(
    private val prefs: Prefs,
    private val fxRepo: FxOnlineRepoImpl
) : ViewModel() {

    companion object {
        private const val TAG = "FX:AgreementViewModel"
        /**
         * Polling window in milliseconds (180000 ms = 3 minutes), measured from the first
         * checkSignStatus call after checkStartedAt was reset.
         */
        private const val DEFAULT_TTL = 180_000L
    }

    private val _documentSign = MutableLiveData<DocumentSignStatus>()
    private val _onLoading = MutableLiveData(true)
    private val _onError = MutableLiveData<Throwable>()
    private val _onSignTimeout = MutableLiveData(false)

    var signRightsPresent: Boolean? = null


    /**
     * -1 means no polling window is open. The first checkSignStatus call stamps the start time,
     * and only reload puts it back to -1.
     */
    private var checkStartedAt = -1L

    /**
     * Opens a fresh 3-minute window for the next sign check and clears the loading flag.
     * setOnLoading uses setValue, so this must run on the main thread.
     */
    fun reload() {
        checkStartedAt = -1L
        setOnLoading(false)
    }

    val documentSign: LiveData<DocumentSignStatus>
        get() = _documentSign

    val onError: LiveData<Throwable>
        get() = _onError

    val onLoading: LiveData<Boolean>
        get() = _onLoading

    val onSignTimeout: LiveData<Boolean>
        get() = _onSignTimeout


    /**
     * onCompletion runs after catch has swallowed any failure, so onSignTimeout becomes true
     * whether or not the cancel request succeeds.
     */
    private fun cancelDocument(info: DocumentInfo) {
        Log.d(TAG, "cancelDocument call")
        viewModelScope.launch(Dispatchers.IO) {
            fxRepo.cancelDocument(CancelDocumentRequestBody(info.id, info.documentType))
                .catch {
                    Log.d(TAG, "cancelDocument catch: ${it.message}")
                }
                .onCompletion {
                    _onSignTimeout.postValue(true)
                }
                .collect {
                    Log.d(TAG, "cancelDocument collect: $it")
                }
        }
    }

    private fun checkSignStatus(info: DocumentInfo) {
        Log.d(TAG, "checkSignStatus call")
        val now = Calendar.getInstance().timeInMillis

        // Example: the window starts at t=0. A check at t=179000 still polls, but one at t=180000
        // gives 180000 - 0 >= 180000, so the document is cancelled and polling stops.
        if (checkStartedAt == -1L)
            checkStartedAt = now
        else
            if (now - checkStartedAt >= DEFAULT_TTL) {
                Log.d(TAG, "checkSignStatus timeout: call cancelDocument")
                cancelDocument(info)
                return
            }
        viewModelScope.launch(Dispatchers.IO) {
            fxRepo.checkSignStatus(info)
                .catch {
                    Log.d(TAG, "checkSignStatus error: ${it.message}")
                    _onError.postValue(it)
                    _onLoading.postValue(false)
                }
                .collect {
                    Log.d(TAG, "checkSignStatus result: $it")
                    // A true documentSignStatus publishes the status. A false one with errorCode 0
                    // means the document is not signed yet, so polling continues. Any other code
                    // is reported as an error and ends loading.
                    if (it.documentSignStatus)
                        _documentSign.postValue(it)
                    else
                        if (it.errorCode == 0)
                            // Each retry re-enters checkSignStatus, so the timeout test runs
                            // again. Since each retry waits 5000 ms, at most about 36 checks fit
                            // in the 180000 ms window.
                            delayAction(5000L) { checkSignStatus(info) }
                        else {
                            _onError.postValue(Throwable(it.errorMessage))
                            _onLoading.postValue(false)
                        }
                }
        }
    }

    /**
     * Signs on the device with the user's key. Only the first result in the list is examined.
     * Error and NoKeyFound both fall back to sendDocumentToSign, and Success starts status polling
     * with the returned document id.
     */
    private fun sendAndSignDocument(doc: PaymentResult) {
        Log.d(TAG, "sendAndSignDocument call")
        viewModelScope.launch(Dispatchers.IO) {
            fxRepo.sendAndSignDocument(doc)
                .catch {
                    Log.d(TAG, "sendAndSignDocument error: ${it.message}")
                    _onError.postValue(it)
                    _onLoading.postValue(false)
                }
                .collect { res ->
                    Log.d(TAG, "sendAndSignDocument result: $res")
                    if (res.isNotEmpty()) {
                        res[0].let {
                            when (it) {
                                is SignManager.Result.Error ->  {
                                    Log.d(TAG, "sendAndSignDocument error: ${it.message}")
                                    sendDocumentToSign(doc)
                                }
                                SignManager.Result.NoKeyFound -> sendDocumentToSign(doc)
                                is SignManager.Result.Success -> checkSignStatus(
                                    DocumentInfo(
                                        it.documentId.toInt(),
                                        doc.sourceType,
                                        doc.documentType,
                                        doc.documentVersion
                                    )
                                )
                            }
                        }
                    }
                    else {
                        // An empty result list is treated as a failure with the message "Empty",
                        // and loading ends.
                        _onError.postValue(Throwable("Empty"))
                        _onLoading.postValue(false)
                        Log.d(TAG, "sendAndSignDocument error: docs is empty")
                    }
                }
        }
    }

    /**
     * Called by the UI, by the role branch in createNotificationDocument and by the fallback in
     * sendAndSignDocument. That last caller runs on an IO thread, which is why loading is set with
     * postValue here.
     */
    fun sendDocumentToSign(doc: PaymentResult) {
        Log.d(TAG, "sendDocumentToSign call")
        _onLoading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            fxRepo.sendDocumentToSign(doc)
                .catch {
                    Log.d(TAG, "sendDocumentToSign error: ${it.message}")
                    _onError.postValue(it)
                    _onLoading.postValue(false)
                }
                .collect {
                    Log.d(TAG, "sendDocumentToSign result: $it")
                    // Only the first returned document is polled. Its id is combined with the
                    // source type, type and version of the document that was sent.
                    if (it.documents.isNotEmpty()) {
                        val res = it.documents[0] as Document
                        checkSignStatus(DocumentInfo(
                            res.documentId.toInt(),
                            doc.sourceType,
                            doc.documentType,
                            doc.documentVersion
                        ))
                    }
                    else {
                        _onError.postValue(Throwable("Empty"))
                        _onLoading.postValue(false)
                        Log.d(TAG, "sendDocumentToSign error: docs is empty")
                    }
                }
        }
    }

    /**
     * Starts the whole flow and must be called on the main thread, because loading is set with
     * setValue. issueKeyOffer receives the created document and the offer type, and is invoked on
     * the main thread.
     */
    fun createNotificationDocument(
        body: CreateDocumentRequestBody,
        issueKeyOffer: (PaymentResult, KeyIssuingUtils.OfferType) -> Unit
    ) {
        Log.d(TAG, "createNotificationDocument call")
        _onLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // The company id is read from shared storage at the moment the request is launched.
            val companyId = CompanyStorage.companyId
            fxRepo.createFxOnlineNotificationDocument(companyId, body)
                .catch {
                    Log.d(TAG, "createNotificationDocument error: ${it.message}")
                    _onLoading.postValue(false)
                    _onError.postValue(it)
                }
                .collect {
                    // tracking document
                    signDoc.postValue(it)
                    Log.d(TAG, "createNotificationDocument result: $it")
                    // The result object itself is changed here, so the value later seen through
                    // signDoc carries signObjectType 1 as well.
                    it.signObjectType = 1
                    val user = prefs.getRole()
                    // SIGN_WITHOUT_KEY with an available demand gets an Issue offer. SIGN_WITH_KEY
                    // gets a Confirm offer if it has unconfirmed keys, otherwise signs on the
                    // device. Every other case, including SIGN_WITHOUT_KEY with no demand, goes to
                    // sendDocumentToSign.
                    if (user == RoleUser.SIGN_WITHOUT_KEY && KeyIssuingUtils.isAnyDemandAvailable()) {
                        _onLoading.postValue(false)
                        withContext(Dispatchers.Main) {
                            issueKeyOffer(it, KeyIssuingUtils.OfferType.Issue)
                        }
                    }
                    else
                    if (user == RoleUser.SIGN_WITH_KEY) {
                        if (KeyIssuingUtils.isNotConfirmedKeys(prefs.keysForUser)) {
                            _onLoading.postValue(false)
                            withContext(Dispatchers.Main) {
                                issueKeyOffer(it, KeyIssuingUtils.OfferType.Confirm)
                            }
                        } else {
                            sendAndSignDocument(it)
                        }

                    }
                    else {
                        sendDocumentToSign(it)
                    }
                }
        }
    }

    /**
     * The last document created by createNotificationDocument. It stays null until a creation
     * succeeds.
     */
    private val signDoc = MutableLiveData<PaymentResult?>(null)

    // передаём во viewModel активности данные о последнем созданном документе
    internal fun provideSignDoc(viewModel: FxActivityViewModel) {
        // Does nothing while no document has been created yet.
        signDoc.value?.also {
            viewModel.setSignDoc(FxStorage.DocumentInfo(
                it.documentId, it.sourceType, it.documentType, it.documentVersion
            ))
        }
    }

    /**
     * Uses setValue, so callers must be on the main thread. Background code posts to _onLoading
     * directly instead.
     */
    fun setOnLoading(value: Boolean) {
        _onLoading.value = value
    }
}
