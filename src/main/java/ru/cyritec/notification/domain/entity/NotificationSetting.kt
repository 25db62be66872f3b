/*
 * Open base for notification settings, so every subclass inherits Serializable.
 */
package ru.cyritec.notification.domain.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
open class NotificationSetting(
    open val id: String = "",
    open val name: String = "",
    open val isEnable: Boolean? = null
) : Serializable
