// Stand-in for the AppMetrica SDK's user profile (see YandexMetrica.kt).
package com.yandex.metrica.profile

class UserProfile private constructor(val updates: List<UserProfileUpdate>) {

    class Builder internal constructor() {
        private val updates = mutableListOf<UserProfileUpdate>()

        fun apply(update: UserProfileUpdate) = also { updates.add(update) }

        fun build() = UserProfile(updates.toList())
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class UserProfileUpdate internal constructor(val key: String, val value: String?)
