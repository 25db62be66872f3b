package ru.cyritec.base.ui.source

import android.app.Activity
import android.net.Uri

/**
 * Without Custom Tabs the caller opens the page itself, through its listener.
 */
class WebViewFallback(private val listener: SourceListener) : CustomTabActivityHelper.CustomTabFallback {

    interface SourceListener {
        fun openSource()
    }

    override fun openUri(activity: Activity, uri: Uri) {
        listener.openSource()
    }
}
