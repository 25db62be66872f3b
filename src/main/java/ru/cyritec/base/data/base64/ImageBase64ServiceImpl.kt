/*
 * Decodes a base64 image, with or without a data-URI header ending in a comma, re-encodes it as
 * PNG in the app files directory and returns a file Uri.
 */
package ru.cyritec.base.data.base64

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.io.File

import ru.cyritec.base.domain.service.ImageBase64Service

class ImageBase64ServiceImpl(private val context: Context) : ImageBase64Service {

    override fun save(name: String, data: String): Uri? {
        try {
            val bytes = Base64.decode(data.substringAfter(",", data), Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val byteArray = stream.toByteArray()
            // An existing file with the same name is overwritten.
            val file = File("${context.filesDir?.absolutePath}/$name")
            file.writeBytes(byteArray)
            return Uri.fromFile(file)
        } catch (e: Exception) {
            return null
        }
    }

}
