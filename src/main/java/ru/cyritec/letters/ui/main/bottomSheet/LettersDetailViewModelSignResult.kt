/*
 * Checks the user's role, builds a PaymentResult from the payment data and has signManager sign
 * it, or sign and send it. It then reports success, or an error message with an optional key
 * offer, through the callbacks. Analytics marks the attempt's start and its end or error.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.letters.R
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.payment_forms.data.datasource.remote.PaymentAPI

internal suspend fun LettersDetailViewModel.signResult(
    data: PaymentAPI.PaymentResultFull?,
    send: Boolean,
    errorCallback: (errMsg: String, offerType: KeyIssuingUtils.OfferType?) -> Unit,
    successCallback: () -> Unit
) {
    // Null data ends the call silently, with no callback.
    data ?: return
    val user = prefs.getRole()
    // Without a key the user is offered key issuance; with unconfirmed keys, key confirmation.
    // NO_SIGN returns with no callback. These early callbacks run on the caller's dispatcher.
    if (user == RoleUser.SIGN_WITHOUT_KEY) {
        val errMsg = app.getString(ru.cyritec.payment_forms.R.string.operation_subs_new_without_key)
        errorCallback.invoke(errMsg, KeyIssuingUtils.OfferType.Issue)
        return
    } else if (user == RoleUser.SIGN_WITH_KEY && KeyIssuingUtils.isNotConfirmedKeys(prefs.getKeysForUser())) {
        val errMsg = app.getString(ru.cyritec.payment_forms.R.string.operation_subs_new_without_key)
        errorCallback.invoke(errMsg, KeyIssuingUtils.OfferType.Confirm)
        return
    } else if (user == RoleUser.NO_SIGN) {
        return
    }

    AnalyticsUtil.startAction(AnalyticsEvents.Screens.Letters.formSign)

    // Missing numeric fields become 0, except signObjectType, which defaults to 1; id also fills
    // objectId and parentId.
    val payResult = PaymentResult(
        id = data.id ?: 0,
        documentId = data.documentId ?: 0,
        documentType = data.documentType ?: 0,
        documentVersion = data.documentVersion ?: 0,
        sourceType = data.sourceType ?: 0,
        signObjectType = data.signObjectType ?: 1,
        linkedDocuments = data.linkedDocuments,
        objectId = data.id ?: 0,
        parentId = data.id ?: 0,
    )

    // Either branch returns a collection of per-item results.
    val signResult = if (!send) {
        signManager.signDocument(payResult)
    } else {
        signManager.signAndSendDocument(payResult)
    }

    // An empty result collection also counts as success, since all is true for it.
    if (signResult.all { it is SignManager.Result.Success }) {
        withContext(Dispatchers.Main) {
            AnalyticsUtil.endAction(AnalyticsEvents.Screens.Letters.formSign)
            successCallback.invoke()
        }
    } else {
        val noKeyError =
            signResult.firstOrNull { it is SignManager.Result.NoKeyFound }
        // A NoKeyFound result takes precedence over other failures and offers key issuance.
        if (noKeyError != null) {
            val errMsg = app.getString(R.string.operation_subs_new_without_key)
            AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Letters.formSign, Exception(errMsg))
            withContext(Dispatchers.Main) {
                errorCallback.invoke(errMsg, KeyIssuingUtils.OfferType.Issue)
            }
        } else {
            // Joins the messages of Error results as a list string, e.g. messages a and b give
            // "[a, b]"; other non-success kinds add nothing.
            val errMsg =
                signResult.filterIsInstance<SignManager.Result.Error>().map { it.message }.toString()
            AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Letters.formSign, Exception(errMsg))
            withContext(Dispatchers.Main) {
                errorCallback.invoke(errMsg, null)
            }
        }
    }
}
