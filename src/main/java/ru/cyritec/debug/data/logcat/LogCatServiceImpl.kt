/*
 * Dumps the current logcat buffer into a cache file and returns a content URI for sharing it. The
 * same file is overwritten on every call.
 */
package ru.cyritec.debug.data.logcat

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import ru.cyritec.debug.domain.service.LogCatService

class LogCatServiceImpl(
    private val context: Context
) : LogCatService {

    companion object {
        private const val LOG_FILE_NAME = "logcat.text"
        private val LOG_COMMANDS_ARRAY = arrayOf("logcat", "-d", "-v", "threadtime")
    }

    override fun getLogsCatUri(tags: String): Uri {
        val logFile = File(context.cacheDir, LOG_FILE_NAME)
        // The tags string is appended as one extra argument after the threadtime option, and -d
        // makes logcat exit after dumping.
        val process = Runtime.getRuntime().exec(LOG_COMMANDS_ARRAY + tags)
        val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
        try {
            val authority = "${context.packageName}.provider"
            // The URI is built before the file is written, using the authority
            // packageName.provider.
            val uri = FileProvider.getUriForFile(context, authority, logFile)
            FileOutputStream(logFile, false).use {
                it.write(bufferedReader.readText().encodeToByteArray())
            }
            return uri
        } finally {
            bufferedReader.close()
            process.destroy()
        }
    }
}
