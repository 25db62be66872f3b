package ru.cyritec.sms.presentation.viewmodel

import ru.cyritec.paycontrol.util.KeyIssuingUtils

fun SmsListViewModel.changeModuleConfirm4(
    issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit
) {
    // Always passes the Confirm offer type, with no checks.
    issueKeyOffer(KeyIssuingUtils.OfferType.Confirm)
}
