/*
 * Opens QrPreviewActivity for a QR file Uri and reports whether that activity finished with
 * RESULT_OK.
 */
package ru.cyritec.sbp.presentation.qr.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import ru.cyritec.sbp.presentation.qr.preview.QrPreviewActivity

class PreviewQrResultContract : ActivityResultContract<Uri, Boolean>() {

    /**
     * The Uri travels as a string under ARG_QR_FILE_ENTITY, so the receiver must read that key and
     * parse it back.
     */
    override fun createIntent(context: Context, qrFile: Uri): Intent {
        return Intent(context, QrPreviewActivity::class.java).apply {
            putExtras(
                bundleOf(
                    "ARG_QR_FILE_ENTITY" to qrFile.toString()
                )
            )
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Any other code, such as RESULT_CANCELED after back navigation, gives false; the returned
        // intent is ignored.
        return resultCode == Activity.RESULT_OK
    }
}
