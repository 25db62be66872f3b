// Stand-in for the token side of firebase-messaging: the real FirebaseMessaging asks Google's push
// server (through FirebaseApp and Firebase Installations) for a registration token, which cannot be
// had here. This one issues a random token per install and forgets it on deleteToken, so that the
// next request issues a new one. The real FirebaseMessagingService (delivery of pushes) stays.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private var current: String? = null

    val token: Task<String>
        @Synchronized get() = Tasks.forResult(current ?: UUID.randomUUID().toString().also { current = it })

    @Synchronized
    fun deleteToken(): Task<Void> {
        current = null
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
