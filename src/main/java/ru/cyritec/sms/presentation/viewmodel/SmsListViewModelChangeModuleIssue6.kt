package ru.cyritec.sms.presentation.viewmodel

import ru.cyritec.paycontrol.util.KeyIssuingUtils

fun SmsListViewModel.changeModuleIssue6(
    issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit
){
    // Passes the same Issue offer as changeModuleIssue3.
    issueKeyOffer(KeyIssuingUtils.OfferType.Issue)
}
