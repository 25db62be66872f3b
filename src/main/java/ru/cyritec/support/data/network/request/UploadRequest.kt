/*
 * Request body for uploadDocument, carrying the file content in the string fileBytes along with
 * its name.
 */
package ru.cyritec.support.data.network.request

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UploadRequest(
    val fileBytes: String,
    val fileName: String
) : Parcelable, Serializable
