package ru.cyritec.letters.ui.main.bottomSheet

import kotlin.coroutines.Continuation

class SaveFileResumeCallback(
    private val continuation: Continuation<Any>
) : (Result<Any>) -> Unit {
    override fun invoke(it: Result<Any>) {
        // Resumes the waiting coroutine with success or failure; invoke it only once.
        continuation.resumeWith(it)
    }
}
