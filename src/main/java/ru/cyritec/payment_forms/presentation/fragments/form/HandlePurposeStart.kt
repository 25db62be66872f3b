package ru.cyritec.payment_forms.presentation.fragments.form

/**
 * Обработчик начала состояния получения назначения платежа
 */
internal inline fun FormViewModel.handlePurposeStart(showLoading: Boolean) {
    // Loading is switched on only here; handlePurposeError must get the same showLoading value to
    // switch it off.
    if (showLoading) setLoading(true)
}
