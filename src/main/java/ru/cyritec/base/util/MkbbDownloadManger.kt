/*
 * Starts and cancels file downloads through the Android system DownloadManager. startDownloadFile
 * enqueues a request that saves the file under the app's external files directory and returns its
 * id, which stopDownloadFile takes to remove the download.
 */
package ru.cyritec.base.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import ru.cyritec.analytics.domain.CrashCategories
import ru.cyritec.analytics.util.CrashlyticsUtil

object MkbbDownloadManger {

    @Suppress("TooGenericExceptionCaught")
    fun startDownloadFile(context: Context, uri: Uri, dir: String, name: String) :Long {
        // Stays 0 if any step throws; the exception is reported to Crashlytics under the
        // app-update category, and 0 is returned instead of a download id.
        var id: Long = 0
        try {
            val downloadManager = ContextCompat.getSystemService(context, DownloadManager::class.java) as DownloadManager
            val request = DownloadManager.Request(uri)
                .setTitle(name)
                .setDestinationInExternalFilesDir(context, dir, name)
            id = downloadManager.enqueue(request)
        }catch (e :Exception ){
            CrashlyticsUtil.reportError(CrashCategories.appUpdate, error = e)
        }
        return id
    }

    fun stopDownloadFile(context: Context, downloadId: Long) {
        val downloadManager = ContextCompat.getSystemService(context, DownloadManager::class.java) as DownloadManager
        downloadManager.remove(downloadId)
    }

}
