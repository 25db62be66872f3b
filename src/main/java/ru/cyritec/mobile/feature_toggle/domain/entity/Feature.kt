package ru.cyritec.mobile.feature_toggle.domain.entity

/**
 * One feature toggle: its id, a readable name, whether it is on, and the store it came from.
 */
data class Feature(
    val id: String,
    val name: String?,
    val isEnable: Boolean,
    val path: FeaturePath
)
