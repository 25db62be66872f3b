/*
 * Implements FileService over the app's private files directory, where writes pass through
 * fileInFilesDir so that names resolving outside that directory are refused. Every method except
 * create turns failures into 0, false, null or the onError callback rather than throwing.
 */
package ru.cyritec.support.data.file

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import ru.cyritec.base.domain.service.FileService

class FileMessengerImpl(private val context: Context) : FileService {

    /**
     * A null path fails at the !! and is caught, so it reports 0, the same as a missing file.
     */
    override fun getSize(uri: Uri): Long = try {
        File(uri.path!!).length()
    } catch (ex: Exception) {
        0L
    }

    override fun contains(uri: Uri): Boolean = try {
        File(uri.path!!).exists()
    } catch (ex: Exception) {
        false
    }

    /**
     * Deletes any old file but creates none, and returns a content Uri whose authority is the
     * package name plus ".provider".
     */
    override fun create(name: String?, mineType: String?): Uri {
        val file = fileInFilesDir(name)
        if (file.exists()) file.delete()
        return FileProvider.getUriForFile(context, "${context.applicationContext.packageName}.provider", file)
    }


    override fun save(
        name: String?,
        data: ByteArray,
        mineType: String?,
        onSuccess: ((Uri) -> Unit)?,
        onError: ((java.lang.Exception) -> Unit)?
    ) {
        try {
            val file = fileInFilesDir(name)
            if (file.exists()) file.delete()
            file.writeBytes(data)
            onSuccess?.invoke(Uri.fromFile(file))
        } catch (ex: java.lang.Exception) {
            onError?.invoke(ex)
        }
    }

    override fun save(name: String?, data: ByteArray, mineType: String?): Uri? = try {
        fileInFilesDir(name).let {
            it.writeBytes(data)
            Uri.fromFile(it)
        }
    } catch (ex: Exception) {
        null
    }

    override fun read(uri: Uri): String? = try {
        File(uri.path!!).readText()
    } catch (ex: Exception) {
        null
    }

    private fun fileInFilesDir(name: String?): File {
        val base = File("${context.filesDir?.absolutePath}")
        val file = File("${context.filesDir?.absolutePath}/${name.orEmpty()}")
        val basePath = base.canonicalPath
        val filePath = file.canonicalPath
        // A name of "../x" canonicalizes to the parent of filesDir and is rejected, while a null
        // name resolves to filesDir itself and passes.
        if (filePath != basePath && !filePath.startsWith(basePath + File.separator)) {
            throw IllegalArgumentException("File name resolves outside of files directory")
        }
        return file
    }
}
