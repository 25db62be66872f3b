package ru.cyritec.operation.presentation.bottomSheet

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * saveFileCallback - function *Коллбэк сохранения файла*
 *
 * @param continuation - континуейшн ответа сохранения документа
 * @return - коллбэк ответа сохранения документа
 */
internal fun saveFileCallback(continuation: Continuation<Any>): (Any) -> Unit {
    return {
        // Must run at most once, since a continuation may be resumed only once.
        continuation.resume(it)
    }
}
