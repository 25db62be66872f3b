package ru.cyritec.letters.ui.main.bottomSheet

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SaveFileResumeCallback(
    private val continuation: Continuation<Any>
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        // Resumes the waiting coroutine with the saved file; invoke it only once.
        continuation.resume(it)
    }
}
