/*
 * Converts a file, given as a Uri or its string form, into nullable Base64 text.
 */
package ru.cyritec.base.ui.activity.file

import android.net.Uri

interface FileEncoder {
    fun getBase64(uri: Uri): String?
    fun getBase64(uriString: String): String?
}
