/*
 * Passes the Issue offer type to the supplied key-issuing callback.
 */
package ru.cyritec.sbp.presentation.operation.preview

import ru.cyritec.paycontrol.util.KeyIssuingUtils

internal fun issueKeyOfferIssue(issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit) {
    issueKeyOffer(KeyIssuingUtils.OfferType.Issue)
}
