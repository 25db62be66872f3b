/*
 * Passes the Confirm offer type to the caller's key-offer callback; its sibling handler passes
 * Issue instead.
 */
package ru.cyritec.sbp.presentation.operation.preview

import kotlinx.coroutines.CoroutineScope
import ru.cyritec.paycontrol.util.KeyIssuingUtils

internal suspend inline fun CoroutineScope.onSignAndSendConfirm(issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit) {
    issueKeyOffer(KeyIssuingUtils.OfferType.Confirm)
}
