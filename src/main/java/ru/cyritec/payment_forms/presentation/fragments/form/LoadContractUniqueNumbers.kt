package ru.cyritec.payment_forms.presentation.fragments.form

/**
 * Загрузка уникальных номеров контрактов компании
 */
internal suspend inline fun FormViewModel.loadContractUniqueNumbers() =
    contractUniqueNumberUseCase.getContractUniqueNumbers(companyId)
