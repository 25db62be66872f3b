/*
 * Holds one notification for passing between Android components, as either Parcelable or Java
 * Serializable.
 */
package ru.cyritec.notification.domain.entity

import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

import kotlinx.parcelize.Parcelize

/**
 * Only messageId is required; time defaults to 0 independently of timeString.
 */
@Keep
@Parcelize
data class Notification(
    val messageId: String,
    val title: String = "",
    val body: String = "",
    val time: Long = 0,
    val timeString: String = "",
    val isRead: Boolean = false,
) : Parcelable, Serializable
