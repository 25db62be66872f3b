/*
 * Request body for sendMessage. SerializedName gives each field a capitalized JSON key such as
 * "TaskId".
 */
package ru.cyritec.support.data.network.request

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MessageRequest(
    @SerializedName("TaskId")
    val taskId: Long,
    @SerializedName("CompanyId")
    val companyId: String,
    @SerializedName("Comment")
    val comment: String = "",
    @SerializedName("Files")
    val files: String = "",
    @SerializedName("NotAgree")
    val notAgree: String = ""
) : Parcelable, Serializable
