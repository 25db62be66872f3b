package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.operation.R

/**
 * notifyRemoveDocumentResult - function *Уведомление об удалении документа*
 *
 * @param result - результат удаления документа
 * @param callback - коллбэк, для отображение результата удаления документа
 */
internal fun OperationBottomSheetViewModel.notifyRemoveDocumentResult(
    result: Boolean,
    callback: (text: String, isFinish: Boolean) -> Unit
) {
    // Only success passes isFinish = true; a failed removal shows the generic error title, not the
    // cause.
    if (result) {
        callback(
            app.getString(R.string.operation_remove_success_message),
            true
        )
    } else {
        callback(
            app.getString(R.string.dialog_error_title_base),
            false
        )
    }
}
