/*
 * Contract for downloading, verifying and installing an update APK, reporting outcomes through
 * callbacks except in the two Boolean checks.
 */
package ru.cyritec.authority.data.repos

interface UpdateAppManagerRepo {
    fun start(url: String?, fileSignBase64: String?, versionName: String?, callbackStart: () -> Unit, callbackStop: () -> Unit)
    fun checkExist(fileSignBase64: String?, versionName: String?): Boolean
    fun checkCurrentDownloading(): Boolean
    fun getStatus(callbacksSuccessful: () -> Unit, callbacksFailed: () -> Unit, callbacksFailedSign: () -> Unit, callbacksStop: () -> Unit)
}
