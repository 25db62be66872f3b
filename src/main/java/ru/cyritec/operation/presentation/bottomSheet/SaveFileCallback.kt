package ru.cyritec.operation.presentation.bottomSheet

import kotlin.coroutines.Continuation

/**
 * saveFileCallback - function *Коллбэк сохранения файла*
 *
 * @param continuation - континуейшн ответа сохранения документа
 * @return - коллбэк ответа сохранения документа
 */
private fun saveFileCallback(continuation: Continuation<Any>): (Result<Any>) -> Unit {
    return {
        // Must run at most once, since a continuation may be resumed only once.
        continuation.resumeWith(it)
    }
}
