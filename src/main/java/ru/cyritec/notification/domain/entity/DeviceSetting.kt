/*
 * Holds one device's notification setting. It overrides the base setting's id, name and isEnable
 * and passes them to the parent constructor.
 */
package ru.cyritec.notification.domain.entity

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
@Keep
@Parcelize
data class DeviceSetting(
    override val id: String = "",
    override val name: String = "",
    val token: String = "",
    val description: String = "",
    val systemName: String = "",
    override val isEnable: Boolean? = null,
    val isCurrentDevice: Boolean = false,
) : NotificationSetting(id = id, name = name, isEnable = isEnable), Parcelable
