/*
 * Passes the OfferType.Issue value of KeyIssuingUtils to the given key-offer handler.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.paycontrol.util.KeyIssuingUtils

private fun requestIssueOffer(
    issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit
) = issueKeyOffer(KeyIssuingUtils.OfferType.Issue)
