package ru.cyritec.sbp.presentation.refund

/**
 * Снимает состояние загрузки по окончании сохранения изменённого документа возврата
 */
internal fun RefundViewModel.onSaveChangeLoadingDone() {
    // Only clears the spinner. No result state is set here.
    _state.value = RefundState.Loading(false)
}
