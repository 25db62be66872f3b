/*
 * Sends one letter through the view model's SignManager and reports the outcome through one of two
 * callbacks, each invoked on the main dispatcher.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.letters.entities.Letter
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.payment_forms.data.datasource.remote.PaymentAPI

/**
 * Отправка письма через SignManager
 */
internal suspend fun sendLetter(
    letter: Letter,
    model: LettersDetailViewModel,
    successCallback: () -> Unit,
    errorCallback: (message: String) -> Unit
) {
    // The letter id, converted to Long, serves as both the id and the document id.
    val data = PaymentAPI.PaymentResultFull(letter.id.toLong(), letter.id.toLong(), letter.documentType, letter.documentVersion,
        letter.sourceType, null
    )
    // Null numeric fields become 0, signObjectType defaults to 1, and the id also fills the last
    // two arguments.
    val res = PaymentResult(
        data.id ?: 0L,
        data.documentId ?: 0L,
        data.documentType ?: 0,
        data.documentVersion ?: 0,
        data.sourceType ?: 0,
        data.signObjectType ?: 1,
        null,
        data.linkedDocuments,
        data.id ?: 0L,
        data.id ?: 0L
    )

    val sign = model.signManager

    // Only Success results are kept, so a response with one error and one success still triggers
    // successCallback.
    val value = sign.sendDocument(res).filter { it is SignManager.Result.Success }
    if (value.isNotEmpty()) {
        withContext(Dispatchers.Main) { successCallback() }
    } else withContext(Dispatchers.Main) { errorCallback("Ошибка отправки документа") }
}
