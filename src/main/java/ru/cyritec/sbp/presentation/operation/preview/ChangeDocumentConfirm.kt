/*
 * Passes the Confirm offer type to the supplied key-issuing callback.
 */
package ru.cyritec.sbp.presentation.operation.preview

import ru.cyritec.paycontrol.util.KeyIssuingUtils

internal fun issueKeyOfferConfirm(issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit) {
    issueKeyOffer(KeyIssuingUtils.OfferType.Confirm)
}
