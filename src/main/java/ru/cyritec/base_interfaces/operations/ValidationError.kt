/*
 * Names a failing property and its error message, parcelled through Parcelize.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ValidationError(
    val propertyName: String,
    val errorMessage: String
) : Parcelable {
    /**
     * Null or any non-ValidationError gives false; otherwise both strings must match.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? ValidationError)?.let {
            propertyName == it.propertyName && errorMessage == it.errorMessage
        } ?: false
    }
}
