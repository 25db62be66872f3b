/*
 * Submits a prepared document, with its linked documents, for signing via the view model's
 * SignManager and reports the outcome on the main dispatcher. A null data sends nothing, calls no
 * callback and returns null.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.payment_forms.data.datasource.remote.PaymentAPI

/**
 * Отправка письма на подпись с учетом приложенных документов
 */
suspend fun sendToSignResult(
    data: PaymentAPI.PaymentResultFull?,
    model: LettersDetailViewModel,
    successCallback: () -> Unit,
    errorCallback: (message: String) -> Unit
) = data?.let { _data ->
    val signManager = model.signManager

    // Null fields default to 0 (signObjectType to 1), while the last two arguments stay null,
    // unlike in sendLetter.
    val res = PaymentResult(
        _data.id ?: 0L,
        _data.documentId ?: 0L,
        _data.documentType ?: 0,
        _data.documentVersion ?: 0,
        _data.sourceType ?: 0,
        _data.signObjectType ?: 1,
        null,
        _data.linkedDocuments,
        null,
        null
    )
    // Success means the response lists at least one document, and an empty documents list leads to
    // errorCallback.
    val value = signManager.sendForSignDocument(res, false).documents.map {
        it.documentId
    }
    if (value.isNotEmpty()) {
        withContext(Dispatchers.Main) { successCallback() }
    } else withContext(Dispatchers.Main) { errorCallback("No sign or Send") }
}
