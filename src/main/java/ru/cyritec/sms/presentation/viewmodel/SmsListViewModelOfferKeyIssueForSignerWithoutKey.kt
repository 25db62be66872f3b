/*
 * Forwards the Issue key-issuing offer to the supplied callback without doing any other work.
 */
package ru.cyritec.sms.presentation.viewmodel

import ru.cyritec.paycontrol.util.KeyIssuingUtils

fun SmsListViewModel.offerKeyIssueForSignerWithoutKey(
    issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit
)
{
    issueKeyOffer(KeyIssuingUtils.OfferType.Issue)
}
