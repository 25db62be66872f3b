/*
 * Parcelable share content whose text, html and title may each be null.
 */
package ru.cyritec.base_interfaces.print_form

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ShareMessage(val text: String?, val html: String?, val title: String?) : Parcelable
