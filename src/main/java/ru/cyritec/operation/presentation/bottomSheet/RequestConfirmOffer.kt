/*
 * Passes the OfferType.Confirm value of KeyIssuingUtils to the given key-offer handler.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.paycontrol.util.KeyIssuingUtils

private fun requestConfirmOffer(
    issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit
) = issueKeyOffer(KeyIssuingUtils.OfferType.Confirm)
