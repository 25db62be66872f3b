package ru.cyritec.sms.presentation.viewmodel

import ru.cyritec.paycontrol.util.KeyIssuingUtils

fun SmsListViewModel.offerKeyIssueWhenNoKeyFound(
    issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit
){
    // Passes the same Issue offer as offerKeyIssueForSignerWithoutKey.
    issueKeyOffer(KeyIssuingUtils.OfferType.Issue)
}
