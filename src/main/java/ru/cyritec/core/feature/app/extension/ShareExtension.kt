/*
 * Opens a system chooser to share files or plain text from a Fragment; both paths build a send
 * intent and wrap it with Intent.createChooser.
 */
package ru.cyritec.core.feature.app.extension

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * A single file goes through the multiple-item path as a one-element list.
 */
fun Fragment.shareFile(file: Uri, titleResId : Int, text : String? = null, subject : String? = null) = shareInfo(listOf(file), titleResId, text, subject)

private fun Fragment.shareInfo(mediaUri: List<Uri>, titleResId: Int, text : String? = null, subject : String? = null) {
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND_MULTIPLE
        type = "*/*"
        putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(mediaUri))
        subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        text?.let { putExtra(Intent.EXTRA_TEXT, it) }
        // Lets the chosen app read the content URIs placed in EXTRA_STREAM.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    startActivity(Intent.createChooser(shareIntent, getString(titleResId)))
}

fun Fragment.shareText(body: String, subject: String? = null) {
    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, body)

        if (subject != null) {
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }

        type = "text/plain"
    }

    // The app's label serves as the chooser title.
    startActivity(Intent.createChooser(intent, requireContext().getAppName()))
}
