/*
 * One locally stored feature entry. `name` and `enable` may be null.
 */
package ru.cyritec.mobile.feature_toggle.data.local

data class FeatureDictionary (
    val id: String,
    val name: String? = "",
    val enable: Boolean? = false
)
