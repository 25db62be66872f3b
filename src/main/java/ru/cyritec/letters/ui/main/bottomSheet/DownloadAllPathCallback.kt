/*
 * Turns the location reported after a download-all into a toast on the sheet. A File shows its
 * path through a formatted string. A Uri or any other non-null value shows one fixed message, and
 * null shows nothing.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import android.net.Uri
import java.io.File
import ru.cyritec.letters.R

class DownloadAllPathCallback(
    private val sheet: LettersDetailBottomSheet,
) : (Any?) -> Unit {

    override fun invoke(path: Any?) {
        if (path != null) {
            val msg = when (path) {
                is File -> {
                    sheet.getString(R.string.operation_file_download_all_path, path)
                }

                is Uri -> {
                    sheet.getString(R.string.operation_file_download_all_path_uri)
                }

                else -> {
                    sheet.getString(R.string.operation_file_download_all_path_uri)
                }
            }
            sheet.showToast(msg)
        }
    }
}
