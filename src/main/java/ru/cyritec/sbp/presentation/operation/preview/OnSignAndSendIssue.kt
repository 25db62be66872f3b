/*
 * Passes the Issue offer type to the caller's key-offer callback, the counterpart of the Confirm
 * handler.
 */
package ru.cyritec.sbp.presentation.operation.preview

import kotlinx.coroutines.CoroutineScope
import ru.cyritec.paycontrol.util.KeyIssuingUtils

internal suspend inline fun CoroutineScope.onSignAndSendIssue(issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit) {
    issueKeyOffer(KeyIssuingUtils.OfferType.Issue)
}
