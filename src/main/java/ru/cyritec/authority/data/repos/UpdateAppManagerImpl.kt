/*
 * Downloads an update APK through the system DownloadManager, verifies its signing certificate and
 * version, and launches the installer. The active download id is persisted in Prefs, with zero
 * meaning none. start either cancels a running download, installs an already verified file, or
 * begins a new download. getStatus is called afterwards and relies on the expected signature and
 * version stored by start on the same instance.
 */
package ru.cyritec.authority.data.repos

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.util.Base64

import java.io.File

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.MkbbDownloadManger

import androidx.core.content.ContextCompat

class UpdateAppManagerImpl(
    private val context: Context,
    private val prefs: Prefs,
) : UpdateAppManagerRepo {

    private val APK_NAME = "mkb_business.apk"
    private val DIR = "/"

    /**
     * Remembered from start so getStatus, which takes no parameters, can verify the finished
     * download.
     */
    private var fileSignBase64: String? = null
    private var versionName: String? = null

    /**
     * True only when the archive's first certificate, Base64-encoded without wraps, equals
     * fileSignBase64 and, unless versionName is null or empty, the archive versionName matches. A
     * null file, unreadable archive or null expected signature gives false.
     */
    private fun checkFileSign(context: Context, file: File?, fileSignBase64: String?, versionName: String?):Boolean{
        val absolutePath = file?.absolutePath
        val packageInfo = if (file != null && absolutePath != null) {
            context.packageManager
                .getPackageArchiveInfo(
                    absolutePath,
                    PackageManager.GET_SIGNATURES
                )
        } else {
            null
        }
        val isEqualsVersionApp:Boolean = if (versionName.isNullOrEmpty()) {
            true
        } else {
            packageInfo?.versionName.equals(versionName)
        }
        val cert = packageInfo?.signatures?.get(0)?.toByteArray()
        return if (cert != null && fileSignBase64.equals(Base64.encodeToString(cert, Base64.NO_WRAP))) isEqualsVersionApp else false
    }

    /**
     * A nonzero stored id means a download is running: it is cancelled, an invalid file deleted,
     * the id reset and callbackStop run. Otherwise a valid existing file is installed, or
     * callbackStart runs and the new download id is saved.
     */
    override fun start(
        url: String?,
        fileSignBase64: String?,
        versionName: String?,
        callbackStart: () -> Unit,
        callbackStop: () -> Unit
    ) {
        val downloadId = prefs.downloadId
        this.fileSignBase64 = fileSignBase64
        this.versionName = versionName
        if (downloadId != 0L) {
            MkbbDownloadManger.stopDownloadFile(context, downloadId)
            // Called only for its side effect of deleting a file that fails verification; the
            // result is ignored.
            checkExist(fileSignBase64, versionName)
            prefs.downloadId = 0
            callbackStop()
        } else if (checkExist(fileSignBase64, versionName)) {
            installApk(context, APK_NAME)
        } else {
            callbackStart()
            prefs.downloadId = MkbbDownloadManger.startDownloadFile(
                context,
                Uri.parse(url),
                DIR,
                APK_NAME,
            )
        }
    }

    /**
     * Deletes a file that exists but fails verification, so a bad download is not reused. Stores
     * the signature but not the version.
     */
    override fun checkExist(fileSignBase64: String?, versionName: String?): Boolean {
        this.fileSignBase64 = fileSignBase64
        val file = context.getExternalFilesDir(APK_NAME)
        val isFileEqual = checkFileSign(context, file, fileSignBase64, versionName)
        if (file != null && file.exists() && isFileEqual){
            return true
        } else {
            file?.let { if (it.exists()) file.delete() }
            return false
        }
    }

    override fun checkCurrentDownloading(): Boolean {
        return prefs.downloadId != 0L
    }

    /**
     * Looks up the stored id. On success a verified file is installed, an existing mismatched one
     * triggers callbacksFailedSign, and a missing one triggers callbacksFailed. Any other status
     * counts as failure and cancels the download. Both paths reset the id; an unknown id runs
     * callbacksStop and keeps it.
     */
    override fun getStatus(
        callbacksSuccessful: () -> Unit,
        callbacksFailed: () -> Unit,
        callbacksFailedSign: () -> Unit,
        callbacksStop: () -> Unit
    ) {
        val downloadManger =
            ContextCompat.getSystemService(context, DownloadManager::class.java) as DownloadManager
        val query = DownloadManager.Query().apply { setFilterById(prefs.downloadId) }
        val cursor: Cursor = downloadManger.query(query)
        try {
            if (cursor.moveToFirst()) {

                val index = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val columnInt = cursor.getInt(index)

                if (columnInt == DownloadManager.STATUS_SUCCESSFUL) {
                    val file = context.getExternalFilesDir(APK_NAME)
                    val isFileEqual = checkFileSign(context, file, fileSignBase64, versionName)
                    if (file != null && file.exists() && isFileEqual) {
                        callbacksSuccessful()
                        installApk(context, APK_NAME)
                    }
                    else if (file != null && file.exists() && !isFileEqual) { callbacksFailedSign() }
                    else callbacksFailed()
                } else {
                    callbacksFailed()
                    MkbbDownloadManger.stopDownloadFile(context, prefs.downloadId)
                }

                prefs.downloadId = 0L
            } else {
                callbacksStop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor.close()
        }
    }

    /**
     * Sends an analytics event, then opens the file's URI with a read grant. NEW_TASK is required
     * because the context may not be an Activity. Returns silently when the external files
     * directory is unavailable.
     */
    private fun installApk(context: Context, type: String?) {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.UpdateApplication.start_install)
        val file: File? = context.getExternalFilesDir(type)?.absoluteFile
        val apkURI = FileUtil.getUriForFile(context, file ?: return)
        val install = Intent("android.intent.action.VIEW").apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
            data = apkURI
        }
        context.startActivity(install)
    }

}
