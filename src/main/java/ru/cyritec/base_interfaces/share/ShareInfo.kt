/*
 * Groups a share title, message and optional file Uri, defaulting to empty.
 */
package ru.cyritec.base_interfaces.share

import android.net.Uri

data class ShareInfo(
    val title: String = "",
    val message: String = "",
    val file: Uri? = null
)
