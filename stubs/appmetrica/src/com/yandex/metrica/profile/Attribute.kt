// Stand-in for the AppMetrica SDK's profile attributes (see YandexMetrica.kt).
package com.yandex.metrica.profile

object Attribute {

    class StringAttribute internal constructor(private val key: String) {
        fun withValue(value: String?) = UserProfileUpdate(key, value)
    }

    @JvmStatic
    fun customString(key: String) = StringAttribute(key)
}
