package ru.cyritec.base.ui.source

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService

/**
 * Opens a page in a Custom Tab, or hands it to the fallback when no browser on the device
 * supports Custom Tabs.
 */
object CustomTabActivityHelper {

    interface CustomTabFallback {
        fun openUri(activity: Activity, uri: Uri)
    }

    fun openCustomTab(
        activity: Activity,
        customTabsIntent: CustomTabsIntent,
        uri: Uri,
        fallback: CustomTabFallback?
    ) {
        val packageName = getPackageNameToUse(activity)
        if (packageName == null) {
            fallback?.openUri(activity, uri)
        } else {
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(activity, uri)
        }
    }

    /**
     * The first browser that both opens http links and offers the Custom Tabs service.
     */
    private fun getPackageNameToUse(activity: Activity): String? {
        val pm = activity.packageManager
        val browsers = pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0)
        return browsers.firstOrNull { info ->
            val service = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
                .setPackage(info.activityInfo.packageName)
            pm.resolveService(service, 0) != null
        }?.activityInfo?.packageName
    }
}
