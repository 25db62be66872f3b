package ru.cyritec.operation.presentation.bottomSheet

/**
 * updateDataEnd - function *Завершение обновления документа*
 *
 * @param callbackEnd - коллбэк окончания обновления
 */
internal fun updateDataEnd(
    callbackEnd: () -> Unit
) {
    // Runs the end callback synchronously, on whatever thread calls this function.
    callbackEnd()
}
