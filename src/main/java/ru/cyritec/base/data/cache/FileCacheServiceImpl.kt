/*
 * Stores byte arrays as files in the app's internal files directory and later checks, measures and
 * reads them through the path of a Uri. Every file name comes from generateName, so a second save
 * with the same source name, mime type and data size lands on the same file and replaces it. Both
 * save variants return a file-scheme Uri. create only clears the target path and returns a
 * FileProvider content Uri without writing anything. The lookup methods catch every exception and
 * fall back to false, 0 or null.
 */
package ru.cyritec.base.data.cache

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import ru.cyritec.base.domain.service.FileService
import java.io.File
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

class FileCacheServiceImpl(
    private val context: Context,
) : FileService {

    /**
     * Returns the digest as lowercase hex; the positive signum keeps BigInteger non-negative, and
     * %032x pads leading zeros so the result is always 32 characters.
     */
    private fun convertMd5(input: String): String {
        val md5 = MessageDigest.getInstance("MD5")
        md5.update(StandardCharsets.UTF_8.encode(input))
        return String.format("%032x", BigInteger(1, md5.digest()))
    }

    // Name is the MD5 of mime type, source name and data size, keeping the source extension
    private fun generateName(fileName: String?, fileMineType: String?, data: ByteArray): String {
        val name = fileName ?: System.currentTimeMillis().toString()
        // With no dot the whole name becomes the suffix, so a null name yields a timestamp as both
        // key part and extension.
        val simpleName = name.substringAfterLast(".", name)
        val fileSize = data.size
        val mimeType = (fileMineType ?: "*/*")
            .replace("[^0-9A-Za-z]+".toRegex(), "_")
        val keySource = name + fileSize
        val key = "${mimeType}_$keySource"
        return "${convertMd5(key)}.$simpleName"
    }

    override fun save(
        name: String?,
        data: ByteArray,
        mineType: String?,
        onSuccess: ((uri: Uri) -> Unit)?,
        onError: ((e: Exception) -> Unit)?
    ) {
        try {
            val fileName = generateName(name, mineType, data)
            val file = File("${context.filesDir?.absolutePath}/$fileName")
            if (file.exists())
                // Clears any earlier file with the same hashed name before writing the new bytes.
                file.delete()
            file.writeBytes(data)
            onSuccess?.invoke(Uri.fromFile(file))
        } catch (e: Exception) {
            onError?.invoke(e)
        }
    }

    override fun save(name: String?, data: ByteArray, mineType: String?): Uri? {
        return try {
            val fileName = generateName(name, mineType, data)
            val file = File("${context.filesDir?.absolutePath}/$fileName")
            file.writeBytes(data)
            Uri.fromFile(file)
        } catch (e: Exception) {
            null
        }
    }

    override fun create(name: String?, mineType: String?): Uri? {
        // Uses an empty array, so the size part of the key is always 0 here.
        val fileName = generateName(name, mineType, ByteArray(0))
        val file = File("${context.filesDir?.absolutePath}/$fileName")
            .also { file ->
                if (file.exists())
                    file.delete()
            }
        // The authority must match the provider declared as package name plus ".provider"; this
        // call is outside any try, so its exceptions reach the caller.
        return FileProvider.getUriForFile(
            context,
            "${context.applicationContext.packageName}.provider",
            file
        )
    }

    override fun contains(uri: Uri): Boolean {
        return try {
            // A null path throws on the non-null assertion and is caught, giving false.
            File(uri.path!!).exists()
        } catch (e: Exception) {
            false
        }
    }

    override fun getSize(uri: Uri): Long {
        return try {
            File(uri.path!!).length()
        } catch (e: Exception) {
            0
        }
    }

    override fun read(uri: Uri): String? {
        return try {
            File(uri.path!!).readText()
        } catch (e: Exception) {
            null
        }
    }
}
