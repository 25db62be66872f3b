package ru.cyritec.payment_forms.presentation.fragments.form

/**
 * Обработчик окончания состояния получения назначения платежа
 */
internal inline fun FormViewModel.handlePurposeError(showLoading: Boolean) {
    // The list is rebuilt whatever showLoading is; only the loader depends on the flag.
    rebuildViewList()
    if (showLoading) setLoading(false)
}
