/*
 * Turns a download-all result into a message. A File puts its path into the text, a Uri or any
 * other non-null value gets a generic location text, and null shows nothing.
 */
package ru.cyritec.operation.presentation.bottomSheet

import android.net.Uri
import java.io.File
import ru.cyritec.operation.R

internal class OperationDownloadAllHandler(
    private val fragment: OperationBottomSheetFragment
) : Function1<Any?, Unit> {

    override operator fun invoke(result: Any?) {
        result ?: return

        val msg = when (result) {
            is File -> fragment.getString(
                R.string.operation_file_download_all_path,
                result
            )
            is Uri -> fragment.getString(R.string.operation_file_download_all_path_uri)
            else -> fragment.getString(R.string.operation_file_download_all_path_uri)
        }
        fragment.showMessage(msg)
    }
}
