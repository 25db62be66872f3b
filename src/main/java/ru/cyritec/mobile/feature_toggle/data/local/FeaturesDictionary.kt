/*
 * Serializable list of local feature entries, kept from shrinking by `@Keep`.
 */
package ru.cyritec.mobile.feature_toggle.data.local

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FeaturesDictionary(
    val features: List<FeatureDictionary>
) : Serializable
