package ru.cyritec.base.data.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.cyritec.base.domain.service.ShareService

/**
 * Shares files through the system chooser; one uri goes as ACTION_SEND, several as
 * ACTION_SEND_MULTIPLE.
 */
class ShareServiceImpl(private val context: Context) : ShareService {

    override fun share(uris: List<Uri>, subject: String?, text: String?, title: String?) {
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.first())
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        }.apply {
            type = "*/*"
            subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
            text?.let { putExtra(Intent.EXTRA_TEXT, it) }
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Started from the application context, so the chooser needs a task of its own.
        context.startActivity(
            Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
