/*
 * Parcelable request that exposes payment results through ItemsRequest; both fields have defaults,
 * so it can be built with no arguments.
 */
package ru.cyritec.base_interfaces.print_form

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import ru.cyritec.base_interfaces.page.ItemsRequest
import ru.cyritec.base_interfaces.payment.PaymentResult

@Keep
@Parcelize
data class PrintFromRequest(
    override val items: List<PaymentResult> = emptyList(),
    val formatType: Int = 4,
) : ItemsRequest, Parcelable
