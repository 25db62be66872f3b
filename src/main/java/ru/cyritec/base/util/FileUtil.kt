/*
 * Saves bytes into a shared download subfolder, writes and reads a private text document, and
 * resolves, checks and deletes those files. On API 29 and above it goes through MediaStore under
 * Downloads/Mkb and finds entries again by display name. Below that it uses plain files in a
 * subfolder of the app's external downloads directory. Because of this split, save callbacks and
 * the lookup helpers take Any: a Uri on newer devices and a File on older ones.
 */
package ru.cyritec.base.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log

import androidx.core.content.FileProvider

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.StringCharacterIterator
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object FileUtil {
    /**
     * Used unchanged as the MediaStore relative folder, and lower-cased as the folder name on the
     * pre-29 path.
     */
    const val FILES_FOLDER_NAME = "Mkb"

    /**
     * Builds <external downloads dir>/mkb and creates it with any missing parents, so callers can
     * write into it directly.
     */
    private fun getParentFolder(context: Context): String {
        val file = File("${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/${FILES_FOLDER_NAME.lowercase()}")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    fun saveToFile(context: Context, base64Data: String, fileName: String, callbacks: (Any) -> Unit) {
        // Malformed Base64 throws IllegalArgumentException here, outside the overload's try, so it
        // reaches the caller.
        val decodedString: ByteArray = Base64.decode(base64Data, Base64.DEFAULT)
        saveToFile(context, decodedString, fileName, callbacks)
    }

    fun saveToFile(context: Context, decodedString: ByteArray, fileName: String, callbacks: (Any) -> Unit) {
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                // An earlier entry with the same display name is removed first, so a repeated save
                // replaces it instead of adding a second entry.
                deleteFileUsingDisplayName(context, fileName)
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/$FILES_FOLDER_NAME/")
                // If the insert yields no uri, the method returns without writing or calling back.
                val uri = context.contentResolver.insert(
                    MediaStore.Files.getContentUri("external"),
                    values,
                ) ?: return

                // Mode "rwt" truncates existing content; if no stream opens, the callback still
                // fires with the uri of the empty entry.
                context.contentResolver.openOutputStream(uri, "rwt")?.let {
                    it.write(decodedString)
                    it.close()
                }
                callbacks(uri)
            } else {
                val file = File("${getParentFolder(context)}/$fileName")
                if (file.parentFile?.exists() == false) file.parentFile?.mkdirs()
                val os = FileOutputStream(file)
                os.write(decodedString)
                os.flush()
                os.close()
                if (file.exists()) {
                    callbacks(file)
                }
            }
        } catch (e: Exception) {
            // Any failure on either branch is only logged and the callback is not invoked, so
            // callers get no error signal.
            Log.e("FileUtil", e.message, e)
        } finally {
        }
    }

    fun saveDocumentToFile(context: Context?, data: String, callbacks: (File) -> Unit) {
        try {
            // Always the same document.txt in internal storage, overwritten on each call;
            // toByteArray encodes as UTF-8.
            val file = File("${context?.filesDir?.absolutePath}/document.txt")
            val os = FileOutputStream(file)
            val decodedString: ByteArray = data.toByteArray()
            os.write(decodedString)
            os.flush()
            os.close()
            callbacks(file)
        } catch (e: Exception) {
            Log.e("FileUtil", e.message, e)
        } finally {
        }
    }

    /**
     * Rebuilds the item uri as the collection uri plus "/" and the first matching row's id. With
     * LIKE, % and _ in the name act as wildcards. No match gives null.
     */
    private fun getUriFromDisplayName(context: Context, displayName: String): Uri? {
        val projection = arrayOf(MediaStore.MediaColumns._ID)

        val externalUri = MediaStore.Files.getContentUri("external")
        val selection: String = MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?"

        val c = context.contentResolver.query(
            externalUri,
            projection,
            selection,
            arrayOf(displayName),
            null,
        )
            ?: return null
        c.moveToFirst()
        if (c.count > 0) {
            val columnIndex = c.getColumnIndex(projection[0])
            val fileId = c.getLong(columnIndex)
            c.close()
            return Uri.parse("$externalUri/$fileId")
        }
        return null
    }

    /**
     * Returns true when a match was found and delete did not throw, even if zero rows were
     * deleted; no match or an exception gives false.
     */
    private fun deleteFileUsingDisplayName(context: Context, displayName: String): Boolean {
        getUriFromDisplayName(context, displayName)?.let {
            try {
                context.contentResolver.delete(
                    it, MediaStore.MediaColumns.DISPLAY_NAME + "=?",
                    arrayOf(displayName),
                )
            } catch (e: Exception) {
                return false
            }
            return true
        } ?: return false
    }

    /**
     * A File is wrapped directly; a MediaStore Uri is first resolved to a file path through its
     * DATA column. Any other type yields null.
     */
    fun getUriForFile(context: Context, file: Any): Uri? {
        var uri: Uri? = null
        when (file) {
            is File -> {
                uri = getUriForFile(context, file)
            }

            is Uri -> {
                val projection = arrayOf(
                    MediaStore.Images.Media.DATA,
                )
                context.contentResolver.query(file, projection, null, null, null)?.use {
                    it.moveToFirst()
                    val columnIndex: Int = it.getColumnIndex(projection[0])
                    uri = getUriForFile(context, File(it.getString(columnIndex)))
                }
            }
        }
        return uri
    }

    private fun getUriForFile(context: Context, file: File): Uri {
        // The authority must match a FileProvider declared in the manifest; FileProvider throws
        // IllegalArgumentException for files outside its configured paths.
        val providerLocation = context.packageName + ".provider"
        return FileProvider.getUriForFile(context, providerLocation, file)
    }

    /**
     * A Uri counts as existing when the resolver can open a stream for it; an IOException,
     * including FileNotFoundException, gives false.
     */
    fun existFile(context: Context, file: Any): Boolean {
        return when (file) {
            is File -> file.exists()
            is Uri -> {
                try {
                    context.contentResolver.openInputStream(file) != null
                } catch (e: IOException) {
                    false
                }
            }

            else -> false
        }
    }

    // Human-readable size: bytes below 1 KB, whole kilobytes below 1 MB, otherwise one decimal with a unit prefix
    fun getFileSizeStr(bytes: Long): String {
        // Long.MIN_VALUE has no positive abs, so it is clamped; the thresholds use the magnitude
        // while the printed text keeps the sign.
        val absB = if (bytes == Long.MIN_VALUE) Long.MAX_VALUE else Math.abs(bytes)
        if (absB < 1024) {
            return "$bytes б"
        }
        if (absB < 1048576) {
            // Integer division truncates, e.g. 1536 bytes gives "1 кБ".
            return "${bytes / 1024} кБ"
        }
        var value = absB
        val ci = StringCharacterIterator("кМГТ")
        var i = 40
        // Each pass divides by 1024 and moves the iterator to the next prefix letter.
        while (i >= 0 && absB > 0xfffccccccccccccL shr i) {
            value = value shr 10
            ci.next()
            i -= 10
        }
        value *= java.lang.Long.signum(bytes).toLong()
        // The loop stops one shift short of the chosen unit, so dividing by 1024.0 applies the
        // last step with one decimal.
        return String.format(Locale.getDefault(), "%.1f %cБ", value / 1024.0, ci.current())
    }

    // Resolves a file name for the uri: from the content provider for content uris, else the last path segment
    fun getMimeType(activity: Context?, uri: Uri): String? {
        var result = if (uri.scheme == "content") {
            activity?.contentResolver?.query(uri, null, null, null, null).use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    // TITLE plus a dot is cut out of DISPLAY_NAME, e.g. "report.pdf" with TITLE
                    // "report" gives "pdf".
                    val ext = "${cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE))}."
                    cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)).replace(ext, "")
                } else {
                    null
                }
            }
        } else {
            null
        }
        // Non-content uris, or an empty or missing cursor, fall back to the text after the last
        // slash, e.g. "/a/b/c.txt" gives "c.txt"; a uri with no path makes the !! throw.
        if (result == null) {
            result = uri.path!!
            val cut = result.lastIndexOf('/')
            if (cut != -1) {
                result = result.substring(cut + 1)
            }
        }
        return result
    }

    /**
     * Appends "\n" after every line, so line endings become \n and the result always ends with
     * one.
     */
    private fun convertStreamToString(inp: InputStream): String {
        val reader = BufferedReader(InputStreamReader(inp))
        val sb = StringBuilder()
        var line: String? = null
        while (reader.readLine()?.also { line = it } != null) {
            sb.append(line).append("\n")
        }
        reader.close()
        return sb.toString()
    }

    fun readDocumentFile(path: String?): String? {
        // A missing file throws FileNotFoundException to the caller.
        if (path == null) return null
        val file = File(path)
        val inp = FileInputStream(file)
        val document = convertStreamToString(inp)
        inp.close()
        return document
    }

    /**
     * Returns at once and deletes on the IO dispatcher, so files may still exist right after the
     * call.
     */
    fun deleteAllFilesInMKb(context: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            if (Build.VERSION.SDK_INT >= 29) {
                val projection = arrayOf(
                    MediaStore.MediaColumns.DISPLAY_NAME,
                )
                // LIKE %Mkb% matches any relative path containing the folder name; names are
                // collected first, then each is deleted by display name.
                context.contentResolver.query(
                    MediaStore.Files.getContentUri("external"),
                    projection,
                    MediaStore.Images.Media.RELATIVE_PATH + " LIKE ? ",
                    arrayOf("%$FILES_FOLDER_NAME%"),
                    null,
                )
                    ?.let {
                        val displayNameList = ArrayList<String>()
                        if (it.count > 0) {
                            while (it.moveToNext()) {
                                val columnsIndex = it.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                                val displayName = it.getString(columnsIndex)
                                displayNameList.add(displayName)
                            }
                            it.close()
                        }
                        displayNameList.forEach { deleteFileUsingDisplayName(context, it) }
                    } ?: return@launch
            } else {
                deleteRecursive(context, File("${getParentFolder(context)}"))
            }
            // Clears internal storage, document.txt included, on both branches; this step is
            // skipped only when the MediaStore query above returns null.
            deleteRecursive(context, context.filesDir)
        }
    }

    private fun deleteRecursive(context: Context, fileOrDirectory: File) {
        // Children go first because File.delete removes only empty directories; failed deletes are
        // ignored.
        if (fileOrDirectory.isDirectory) {
            for (child in fileOrDirectory.listFiles()) {
                deleteRecursive(context, child)
            }
        }

        fileOrDirectory.delete()
    }
}
