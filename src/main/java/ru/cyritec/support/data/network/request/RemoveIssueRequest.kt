/*
 * DELETE body for removeIssue. Here companyId is a Long, while the other requests carry it as a
 * String.
 */
package ru.cyritec.support.data.network.request

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
internal data class RemoveIssueRequest(
    val companyId: Long,
    val taskId: Long,
    val comment: String
) : Parcelable, Serializable
