/*
 * Compares the build flavor name exactly; any other flavor makes both false.
 */
package ru.cyritec.base.util

import ru.cyritec.base.BuildConfig

object Build {

    val isProd get() = BuildConfig.FLAVOR == "prod"

    val isPreprod get() = BuildConfig.FLAVOR == "preprod"
}
