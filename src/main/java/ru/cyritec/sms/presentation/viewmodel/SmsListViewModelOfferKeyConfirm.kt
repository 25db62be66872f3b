/*
 * Forwards the Confirm key-issuing offer to the supplied callback, doing nothing else.
 */
package ru.cyritec.sms.presentation.viewmodel

import ru.cyritec.paycontrol.util.KeyIssuingUtils

fun SmsListViewModel.offerKeyConfirm(
    issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit
) {
    issueKeyOffer(KeyIssuingUtils.OfferType.Confirm)
}
