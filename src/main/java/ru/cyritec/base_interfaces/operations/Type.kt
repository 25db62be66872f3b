/*
 * Pairs a numeric code with its text value, with Parcelize generating the parcelling.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Type(
    val code: Long,
    val value: String
) : Parcelable
