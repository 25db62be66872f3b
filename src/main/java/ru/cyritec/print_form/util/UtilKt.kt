/*
 * String extensions for file paths that return null for a null receiver: getFormat cuts off the
 * extension and getMimeType asks Android's MimeTypeMap.
 */
@file:JvmName("UtilKt")

package ru.cyritec.print_form.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Keeps everything from the last dot, dot included: "report.pdf" gives ".pdf", and a name without
 * a dot gives null.
 */
fun String?.getFormat(): String? {
    if (this == null) return null
    val index = this.lastIndexOf('.')
    if (index < 0 || index > Int.MAX_VALUE) return null
    return this.substring(index)
}

/**
 * Both branches yield an extension without the dot, e.g. "pdf", not a MIME type.
 */
fun String?.getMimeType(context: Context): String? {
    if (this == null) return null
    val uri = Uri.fromFile(File(this))
    return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
    } else {
        MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(this)).toString())
    }
}
