/*
 * Turns scanned QR, Aztec or Data Matrix content into a payment document and reports the outcome
 * through the base view model's status. openQrPay sends the scanned text and the company id to
 * DocumentScanUseCase. Outside multi-company mode it also sends the payer id and an account that
 * getAccount picks from the local database. A returned document is mapped to a Payment kind and
 * handed to the caller's callback before the status turns DONE. Any other result or exception ends
 * in ERROR, and analytics events mark the screen opening and the start, end or failure of each
 * scan request.
 */
package ru.cyritec.paycontrol.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.accounts.AccountData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseException
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.data_document.data.entities.ScanDocumentRequest
import ru.cyritec.paycontrol_extensions.domain.usecase.DocumentScanUseCase
import com.google.zxing.BarcodeFormat

class QrScannerOldViewModel (
    private val db: DBHelper,
    private val useCase: DocumentScanUseCase,
    private val prefs: Prefs,
) : BaseViewModel<String>() {

    companion object {
        val HTTP_ERROR_INVALID_ENCODING = 2003

        val SCANNER_FORMATS = arrayListOf(
            BarcodeFormat.QR_CODE,
            BarcodeFormat.AZTEC,
            BarcodeFormat.DATA_MATRIX,
        )

        /**
         * минимальная длина обрабатываемого кода (QR)
         */
        val SCANNER_MIN_LENGTH_QR = 10

        /**
         * задержка прочтения нового qr кода
         */
        val SCANNER_DELAY = 1000L
    }

    /**
     * флаг блокировки сканера
     */
    var isBlockScan = false

    /**
     * Runs once per view model instance, so the open event is counted once for each creation of
     * the view model.
     */
    init {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.ScanQR.open)
    }

    /**
     * перейти к оплате по qr
     */
    fun openQrPay(content: String, callback: (OperationDocument, Payment) -> Unit) {
        // Everything below, including the callback, runs on the IO dispatcher, so a caller that
        // touches views must switch to the main thread itself.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                AnalyticsUtil.startAction(AnalyticsEvents.Screens.ScanQR.paymentQR)
                changeState(Status.LOADING, true)
                // In multi-company mode the database is not read, and the request carries neither
                // a payer id nor an account.
                val account = if (!CompanyStorage.isMulti) getAccount() else null

                val request = ScanDocumentRequest(
                    value = content,
                    payerId = if (CompanyStorage.isMulti) null else CompanyStorage.companyId,
                    payerAccount = account
                )

                // A null result from the use case ends in ERROR without an exception, and no
                // analytics end or error event is sent for it.
                val data = useCase.getDocumentFromScanCode(
                    CompanyStorage.companyId,
                    content = request
                ) ?: run {
                    changeState(Status.ERROR, true)
                    return@launch
                }

                data.document?.let {
                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.ScanQR.paymentQR)

                    // Type codes 1 to 8 select a concrete payment form; a null type, a missing
                    // code or any other value, e.g. 9, falls back to Payment.SCAN.
                    val payment = when (it.type?.code) {
                        1L -> Payment.CURRENCY_TRANSFERS
                        2L -> Payment.CURRENCY_EXCHANGE
                        3L -> Payment.PAYROLL
                        4L -> Payment.LEGAL_ENTITY
                        5L -> Payment.INDIVIDUAL
                        6L -> Payment.PAYMENT_BUDGET
                        7L -> Payment.BETWEEN_ACCOUNTS
                        8L -> Payment.PAYMENT_UTILITIES
                        else -> Payment.SCAN
                    }
                    // The callback runs before DONE is set, so the caller receives the document
                    // before observers see the state change.
                    callback(it, payment)
                    changeState(Status.DONE, true)
                    return@launch
                }

                // Without a document, the error carries the server message when there is one, and
                // otherwise only the response code; only the message case is reported to
                // analytics.
                if (data.errorMessage == null) changeState(Status.ERROR, true, BaseException(null, data.code))
                data.errorMessage?.let {
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.ScanQR.paymentQR, Exception(it))
                    val exception = BaseException(it, data.code)
                    changeState(Status.ERROR, true, exception)
                }

            } catch (e: Exception) {
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.ScanQR.paymentQR, e)
                changeState(Status.ERROR, true, e)
            }
        }
    }

    /**
     * Picks the first stored account whose enabledOperations JSON integer list contains 1, and
     * returns its baseNumber, or null when no account matches.
     */
    private fun getAccount() : String? {
        val accounts = db.readAllEntriesFromDB(DBEnum.ACCOUNT) as List<AccountData>
        val account = accounts.firstOrNull {
            val typeToken = object : TypeToken<List<Int>>() {}.type
            Gson().fromJson<List<Int>>(it.enabledOperations ?: "", typeToken)?.contains(1) == true
        }

        return account?.baseNumber
    }

    fun isAcp() = prefs.getRole() == RoleUser.ACCEPTOR

    fun isNoAuth() = prefs.isNotExistUserId()
}
