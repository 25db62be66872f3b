package ru.cyritec.payment_forms.presentation.fragments.form

/**
 * Загрузка реквизитов документа
 */
internal suspend inline fun FormViewModel.loadDocRequisites() =
    paymentInteractor.getReqs(companyId)
