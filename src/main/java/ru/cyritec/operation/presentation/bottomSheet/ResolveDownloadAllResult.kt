package ru.cyritec.operation.presentation.bottomSheet

import android.content.Context
import ru.cyritec.base.util.FileUtil

// Passes null to the callback when any result file is missing, otherwise the first result.
suspend fun resolveDownloadAllResult(
    callback: (Any?) -> Unit,
    results: List<Any>?,
    context: Context
) {
    // results?.any yields null when results is null, so == true treats that case as no missing
    // file.
    val result = if (
        results?.any {
            !FileUtil.existFile(
                context,
                it
            )
        } == true
    ) {
        null
    } else {
        // Null or empty results also give null here, the same value the callback gets for a
        // missing file.
        results?.firstOrNull()
    }

    callback(result)
}
