/*
 * Request body for createIssue. It has no SerializedName keys, so its property names are what get
 * serialized. files defaults to an empty string. @Keep stops shrinking from renaming the fields.
 */
package ru.cyritec.support.data.network.request

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CreateIssueRequest(
    val companyId: String,
    val subject: String,
    val description: String,
    val companyName: String,
    val files: String = ""
) : Parcelable, Serializable
