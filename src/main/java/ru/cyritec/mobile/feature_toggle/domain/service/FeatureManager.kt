package ru.cyritec.mobile.feature_toggle.domain.service

import kotlinx.coroutines.CoroutineScope
import ru.cyritec.mobile.feature_toggle.domain.entity.Feature

/**
 * Merges the feature stores into one list that the app reads.
 */
interface FeatureManager {
    fun get(featureId: String): Feature?
    fun getAll(): List<Feature>
    fun loadAll(scope: CoroutineScope)
    fun reset()
}
