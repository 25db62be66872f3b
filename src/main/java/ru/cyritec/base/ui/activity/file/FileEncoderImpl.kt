/*
 * Reads a Uri through the context's ContentResolver and streams its bytes through a
 * Base64OutputStream into memory, returning the result as a string. An exception, or running out
 * of memory while building the string, yields null.
 */
package ru.cyritec.base.ui.activity.file

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Base64OutputStream

import java.io.ByteArrayOutputStream
import java.io.InputStream

class FileEncoderImpl(private val context: Context?) : FileEncoder {

    override fun getBase64(uri: Uri): String? {
        val inputStream: InputStream? = context?.contentResolver?.openInputStream(uri)
        return try {
            ByteArrayOutputStream().use { outputStream ->
                Base64OutputStream(outputStream, Base64.DEFAULT).use { output ->
                    inputStream.use { input ->
                        input?.copyTo(output)
                    }
                }
                // Runs after the Base64 stream is closed, so its final padded block is already
                // flushed into outputStream.
                try {
                    outputStream.toString()
                } catch (error: OutOfMemoryError) {
                    null
                }
            }
        } catch (exception: Exception) {
            null
        } finally {
            inputStream?.close()
        }
    }

    /**
     * Parses the string and delegates to the Uri overload.
     */
    override fun getBase64(uriString: String): String? {
        val uri = Uri.parse(uriString)
        return getBase64(uri)
    }
}
