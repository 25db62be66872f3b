/*
 * Request body for the currency requisites call; both fields default to null, and @Keep protects
 * it from code shrinking.
 */
package ru.cyritec.cards.data.requisites.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Keep
@Parcelize
internal data class RequisitesCurrencyRequest(val companyId: Long? = null, val accountNumber: String? = null) : Parcelable, Serializable
