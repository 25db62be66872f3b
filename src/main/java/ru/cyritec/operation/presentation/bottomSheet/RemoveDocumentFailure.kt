package ru.cyritec.operation.presentation.bottomSheet

/**
 * notifyRemoveDocumentFailure - function *Уведомление об ошибке удаления документа*
 *
 * @param e - ошибка удаления документа
 * @param callback - коллбэк, для отображение результата удаления документа
 */
private fun notifyRemoveDocumentFailure(
    e: Exception,
    callback: (text: String, isFinish: Boolean) -> Unit
) {
    // A null exception message becomes an empty string, and isFinish is always false.
    callback(
        e.message ?: "",
        false
    )
}
