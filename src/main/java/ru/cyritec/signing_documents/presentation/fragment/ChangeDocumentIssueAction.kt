/*
 * When invoked, passes OfferType.Issue to the optional issueKeyOffer callback; with a null
 * callback nothing happens.
 */
package ru.cyritec.signing_documents.presentation.fragment

import ru.cyritec.paycontrol.util.KeyIssuingUtils

class ChangeDocumentIssueAction(
    private val issueKeyOffer: ((KeyIssuingUtils.OfferType) -> Unit)?
) {
    suspend operator fun invoke() {
        issueKeyOffer?.invoke(KeyIssuingUtils.OfferType.Issue)
    }
}
