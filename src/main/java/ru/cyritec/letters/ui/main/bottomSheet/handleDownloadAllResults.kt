package ru.cyritec.letters.ui.main.bottomSheet

import android.content.Context

import ru.cyritec.base.util.FileUtil

internal fun handleDownloadAllResults(
    callback: (file: Any?) -> Unit,
    results: List<Any>?,
    context: Context
) {

    // A file is handed over only when every result exists locally
    val isAllDownloaded = results?.all { FileUtil.existFile(context, it) } ?: false

    // Null or empty results, or any missing file, give null. Otherwise only the first file is
    // passed on.
    callback(results?.takeIf { isAllDownloaded }?.firstOrNull())

}
