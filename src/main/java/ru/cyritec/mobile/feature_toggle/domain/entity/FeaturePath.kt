package ru.cyritec.mobile.feature_toggle.domain.entity

/**
 * The store a feature value came from; FeatureManagerImpl ranks them User > Remote > Local.
 */
sealed class FeaturePath {
    object Local : FeaturePath()
    object Remote : FeaturePath()
    object User : FeaturePath()
}
