package ru.cyritec.mobile.feature_toggle.domain.service

import kotlinx.coroutines.flow.Flow
import ru.cyritec.mobile.feature_toggle.domain.entity.Feature

/**
 * One store of feature toggles (local asset, remote services, user overrides).
 */
interface FeatureService {
    fun clear(): Flow<Unit>
    fun contains(featureId: String): Flow<Boolean>
    fun get(featureId: String): Flow<Feature?>
    fun getAll(): Flow<List<Feature>>
    fun update(feature: Feature): Flow<Unit>
    fun updateAll(features: List<Feature>): Flow<Unit>
}
