/*
 * Property delegates that read Activity intent extras or Fragment arguments by key, plus builders
 * that set a Fragment's arguments. The args delegates hand a lambda to BundleExtractorDelegate,
 * which calls extractFromBundle on the first read and caches the result.
 */
package ru.cyritec.core.feature.app.extension

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty

/**
 * When key is null the property name is used, so val userId: Long by args() reads the extra
 * "userId".
 */
inline fun <reified T> Activity.args(
        key: String? = null,
        defaultValue: T? = null
): ReadWriteProperty<Activity, T> =
        BundleExtractorDelegate { thisRef: Activity, property ->
            val bundleKey = key ?: property.name
            extractFromBundle(
                bundle = thisRef.intent.extras,
                key = bundleKey,
                defaultValue = defaultValue
            )
        }

inline fun <reified T> extractFromBundle(
        bundle: Bundle?,
        key: String? = null,
        defaultValue: T? = null
): T {
    // A missing bundle, missing key or null stored value falls back to defaultValue.
    val data = bundle
            ?.get(key)
            ?: defaultValue
    // A stored value of another type is rejected instead of being silently cast
    if (data != null && data !is T) {
        throw ClassCastException("Value for key $key has an unexpected type")
    }
    return data as T
}

fun <T : Fragment> T.withArgs(
        vararg params: Pair<String, Any>
): T = apply {
    // Replaces any existing arguments; bundleOf rejects values of types a Bundle cannot hold.
    arguments = bundleOf(*params)
}

fun <T : Fragment> T.withArguments(
        params: Bundle.() -> Unit
): T = apply {
    arguments = Bundle().apply(params)
}

inline fun <reified T> Fragment.args(
        key: String? = null,
        defaultValue: T? = null
): ReadWriteProperty<Fragment, T> =
        BundleExtractorDelegate { thisRef: Fragment, property ->
            val bundleKey = key ?: property.name
            extractFromBundle(
                    bundle = thisRef.arguments,
                    key = bundleKey,
                    defaultValue = defaultValue
            )
        }
