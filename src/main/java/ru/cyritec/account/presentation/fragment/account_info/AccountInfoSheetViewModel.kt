/*
 * Backs the account info sheet: it turns a Bill's requisites into a QR bitmap, loads currency
 * requisites and builds share data through GetAccountsRequisitesUseCase. generateRequisitesQrCode
 * fills both requisitesQr and requisitesQrBase64, and onShare later reads the base64 copy to
 * decide whether an image goes with the share. loadCurrencyRequisites stores the requisites that
 * share later passes back into the use case. shareLoading is shared by the loading and sharing
 * flows.
 */
package ru.cyritec.account.presentation.fragment.account_info

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.util.DisplayMetrics
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import ru.cyritec.account.R
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.service.ImageBase64Service
import ru.cyritec.base.util.qr.QrUtil
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.share.ShareInfo
import ru.cyritec.cards.data.requisites.request.RequisitesRequest
import ru.cyritec.cards.domain.requisites.GetAccountsRequisitesUseCase

class AccountInfoSheetViewModel(
    private val app: Application,
    private val requisitesUseCase: GetAccountsRequisitesUseCase
) : AndroidViewModel(app) {

    /**
     * Set only by generateRequisitesQrCode. While it is null, onShare sends the share without an
     * image.
     */
    var requisitesQrBase64: String? = null

    private val _requisitesQr = MutableLiveData<Bitmap?>(null)
    val requisitesQr: LiveData<Bitmap?> = _requisitesQr

    /**
     * Has no initial value, so share passes null to the use case until loadCurrencyRequisites has
     * emitted.
     */
    private val _currencyRequisites = MutableLiveData<RequisitesRequest>()
    val currencyRequisites: LiveData<RequisitesRequest> = _currencyRequisites

    /**
     * Set to true on start and to false on completion by both share and loadCurrencyRequisites.
     */
    private val _shareLoading = MutableLiveData<Boolean>(false)
    val shareLoading: LiveData<Boolean> = _shareLoading

    /**
     * Fills the string resource's placeholders in this order: trimmed company name, id, bank name,
     * bic, correspondent account, tin and rrc. The argument order must match the resource.
     */
    private fun getRequisitesQrContent(model: Bill) = app.getString(
        R.string.placeholder_requisites_qr_content,
        CompanyStorage.getCompanyName().trim(),
        model.id,
        model.nameBank,
        model.bic,
        model.corAccount,
        model.tin,
        model.rrc
    )

    /**
     * A null bill returns before the flow starts, so the loading flag is never touched. Each
     * emitted ShareInfo is handed to shareAction.
     */
    private fun share(
        bill: Bill?,
        shareAction: (shareInfo: ShareInfo) -> Unit
    ) {
        viewModelScope.launch {
            val model = bill ?: return@launch
            requisitesUseCase.get(model, _currencyRequisites.value)
                .flowOn(Dispatchers.Main)
                .onStart { _shareLoading.value = true }
                .onCompletion { _shareLoading.value = false }
                // Errors are ignored; the loading state is reset in onCompletion
                .catch { }
                .collect { shareInfo -> shareAction(shareInfo) }
        }
    }

    fun generateRequisitesQrCode(
        bill: Bill?,
        displayMetrics: DisplayMetrics,
        sizeScale: Float = 1f
    ) {
        val model = bill ?: return
        // QR encoding runs on Default. The base64 field is assigned before postValue, so observers
        // of requisitesQr already find requisitesQrBase64 set.
        viewModelScope.launch(Dispatchers.Default) {
            val content = getRequisitesQrContent(model)
            val bitmap = QrUtil.generateQrCode(
                content,
                displayMetrics,
                sizeScale
            )
            requisitesQrBase64 = QrUtil.bitmapToBase64String(bitmap)
            _requisitesQr.postValue(bitmap)
        }
    }

    fun loadCurrencyRequisites(bill: Bill?) {
        viewModelScope.launch {
            val model = bill ?: return@launch
            // flowOn(IO) moves only the upstream use-case work off the main thread. postValue then
            // hands each emission to observers.
            requisitesUseCase.getCurrency(model)
                .flowOn(Dispatchers.IO)
                .onStart { _shareLoading.value = true }
                .onCompletion { _shareLoading.value = false }
                .onEach { requisites -> _currencyRequisites.postValue(requisites) }
                // Errors are ignored; the loading state is reset in onCompletion
                .catch { }
                .collect()
        }
    }

    fun onShare(
        bill: Bill?,
        imageBase64Service: ImageBase64Service?,
        shareAction: (shareInfo: ShareInfo, imageUri: Uri?) -> Unit
    ) {
        // This branch applies when no QR has been generated yet, and only this branch sends the
        // analytics action.
        if (requisitesQrBase64 == null) {
            AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Account.sendRequisites)
            share(bill = bill) { shareAction(it, null) }
        } else {
            // Bill id "123" gives "123.jpg", and a null or empty id falls back to the fixed name.
            // imageUri stays null when no service is given.
            val imageUri = imageBase64Service?.save(
                if (bill?.id.isNullOrEmpty()) FILE_NAME_QR_IMAGE
                else FORMAT_NAME_QR_IMAGE.format(bill?.id),
                requisitesQrBase64 ?: ""
            )
            share(bill = bill) { shareAction(it, imageUri) }
        }
    }

    companion object {
        const val FILE_NAME_QR_IMAGE = "requisites_qr_image.jpg"
        const val FORMAT_NAME_QR_IMAGE = "%s.jpg"
    }
}
