/*
 * Lets an Activity open a system file picker and turn the picked Uri into an Attachment.
 * chooseDocumentFile starts the picker under a given request code. The result Intent is what
 * parseDocumentFile takes: it checks size limits, reads the file through a FileEncoder, resolves a
 * display name and reports through the callback. getFileName and getFileSize both query
 * OpenableColumns for the same Uri.
 */
package ru.cyritec.base.ui.activity.file

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns

import ru.cyritec.base.R

fun Activity.chooseDocumentFileForPayment() {
    chooseDocumentFile(
        arrayOf(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "application/pdf",
            "image/jpeg",
            "image/png",
            "image/*",
            "image/bmp",
            "image/x-windows-bmp",
            "image/tiff",
            "image/x-tiff",
            "application/vnd.ms-powerpoint",
            "application/pkcs10",
            "application/x-pem-file",
            "application/zip",
            "application/octet-stream",
            "application/x-rar-compressed",
            "application/x-rar",
            "application/rar",
            "application/x-7z-compressed"
        ), requestCode = 1490)
}

fun Activity.chooseDocumentFile(mimeTypes: Array<String> = arrayOf(), title: String = "", requestCode: Int) {
    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        type = if (mimeTypes.size == 1) mimeTypes[0] else "*/*"
        if (mimeTypes.isNotEmpty()) {
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }
        // Limits results to content that can be opened as a stream through ContentResolver.
        addCategory(Intent.CATEGORY_OPENABLE)
    }

    // An empty title falls back to the choose_file_title string resource.
    val chooser: Intent = Intent.createChooser(intent,
        if (title.isEmpty()) getString(R.string.choose_file_title) else title)

    startActivityForResult(chooser, requestCode)
}

/**
 * In megabytes; parseDocumentFile multiplies it by 1024 * 1024.
 */
private const val MAX_ATTACHMENT_FILE_SIZE_SUM_DEFAULT = 50
/**
 * Any limit at or below zero skips both size checks; exactly -1 also lets a file through when it
 * cannot be encoded.
 */
const val MAX_ATTACHMENT_FILE_SIZE_SUM_NO_LIMITS = -1

/**
 * Prefers the provider's DISPLAY_NAME for content Uris; otherwise takes the text after the last
 * '/' of the path, e.g. /storage/docs/a.pdf gives a.pdf, and returns an empty string when there is
 * no path.
 */
fun Activity.getFileName(uri: Uri): String {
    var result: String? = null
    if ("content" == uri.scheme) {
        val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
        cursor.use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            }
        }
    }

    return result ?: uri.path?.let {
        val cut: Int = it.lastIndexOf('/')
        if (cut != -1) {
            it.substring(cut + 1)
        } else it
    }
        .orEmpty()
}

/**
 * Returns 0 when the query gives no cursor or no rows, so the size checks then pass.
 */
private fun Activity.getFileSize(fileUri: Uri): Long {
    val returnCursor =
        contentResolver.query(fileUri, null, null, null, null)
    var size = 0L
    returnCursor?.use { cursor ->
        if (cursor.moveToFirst()) {
            size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE))
        }
    }
    return size
}

fun Activity.parseDocumentFile(
    data: Intent?,
    fileEncoder: FileEncoder,
    callback: PaymentDocumentFileChooserCallback,
    filesSizeSum: Long? = null,
    maxAttachmentsSize: Int = MAX_ATTACHMENT_FILE_SIZE_SUM_DEFAULT
) {
    // The default of 50 becomes 52,428,800 bytes.
    val maxAttachmentsSizeBytes: Int = maxAttachmentsSize * 1024 * 1024

    try {
        // A null Intent or Uri ends the call without any callback.
        data?.data?.let {
            val size: Long = getFileSize(it)

            if (maxAttachmentsSize > 0) {
                // A single file over the limit is rejected before it is read.
                if (size > maxAttachmentsSizeBytes) {
                    callback.fileChooserError(R.string.choose_one_file_error_size)
                    return
                } else {
                    if (filesSizeSum != null) {
                        // Adds this file to the sizes already attached, e.g. 40 MB attached plus a
                        // 15 MB file gives 55 MB, over the 50 MB default, so
                        // choose_files_sum_error_size is reported.
                        if (filesSizeSum + size > maxAttachmentsSizeBytes) {
                            callback.fileChooserError(R.string.choose_files_sum_error_size)
                            return
                        }
                    }
                }
            }

            // The Base64 text only decides between success and a reading error; the Attachment's
            // data holds the Uri string, and localId falls back to the file name when the Uri has
            // no path.
            val base64 = fileEncoder.getBase64(it)
            val fileName: String = getFileName(it)

            // With the no-limit value, an unreadable file is still reported as a success.
            if (maxAttachmentsSize == MAX_ATTACHMENT_FILE_SIZE_SUM_NO_LIMITS && base64 == null) {
                callback.fileChooserSuccess(
                    Attachment(
                        it.path ?: fileName,
                        0,
                        fileName,
                        size,
                        it.toString()
                    )
                )
            } else {
                base64?.let { base64 ->
                    callback.fileChooserSuccess(
                        Attachment(
                            it.path ?: fileName,
                            0,
                            fileName,
                            size,
                            it.toString()
                        )
                    )
                } ?: callback.fileChooserError(R.string.choose_file_error_reading)
            }
        }
    } catch (e: Exception) {
        // The exception's own message is shown if there is one; otherwise the generic
        // reading-error resource is used.
        val msg: String? = e.message

        if (msg == null) {
            callback.fileChooserError(R.string.choose_file_error_reading)
        } else {
            callback.fileChooserError(msg)
        }
    }
}
