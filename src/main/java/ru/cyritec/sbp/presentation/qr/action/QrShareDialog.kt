/*
 * Opens the system chooser to send a QR image along with a text that contains the QR's pay link.
 */
package ru.cyritec.sbp.presentation.qr.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.Qr

internal class QrShareDialog(
    private val context: Context,
    private val qrImageUri: Uri,
    private val qr: Qr
) {

    fun show() {
        Intent().apply {
            action = Intent.ACTION_SEND
            val authority = context.packageName + ".provider"
            // qrImageUri must be a file URI, since toFile throws on other schemes. The file is
            // exposed as a content URI under the authority packageName plus ".provider".
            putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, authority, qrImageUri.toFile()))
            type = "image/*"
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.sbp_qr_share_subject))
            putExtra(Intent.EXTRA_TEXT, context.getString(R.string.sbp_qr_share_body, qr.payLink))
            // Lets the receiving app read that content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }.also { i ->
            context.startActivity(
                Intent.createChooser(
                    i,
                    context.getString(R.string.share)
                )
            )
        }
    }
}
