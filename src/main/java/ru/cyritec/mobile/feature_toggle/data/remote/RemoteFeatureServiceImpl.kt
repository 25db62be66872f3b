/*
 * Keeps features in an in-memory state flow and exposes reads and writes as cold flows that run
 * only when collected. Writes merge by id and push the new list to every getAll collector;
 * single-feature get fails on collection.
 */
package ru.cyritec.mobile.feature_toggle.data.remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.mobile.feature_toggle.domain.entity.Feature
import ru.cyritec.mobile.feature_toggle.domain.exception.UnsupportedMethodException
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureService

internal class RemoteFeatureServiceImpl : FeatureService {

    private val _features = MutableStateFlow(listOf<Feature>())

    override fun get(featureId: String): Flow<Feature> =
        flow { throw UnsupportedMethodException() }

    override fun getAll(): Flow<List<Feature>> =
        flowOf(Unit).flatMapConcat { _features }.flowOn(Dispatchers.IO)

    /**
     * Checks one snapshot taken at collection time; later updates do not re-emit.
     */
    override fun contains(featureId: String): Flow<Boolean> =
        flowOf(featureId).map { newId -> _features.value.any { feature -> feature.id == newId } }

    override fun update(feature: Feature): Flow<Unit> =
        updateAll(listOf(feature))


    override fun updateAll(features: List<Feature>): Flow<Unit> =
        flowOf(features)
            .flatMapConcat {
                val newValues = _features.value.toMutableList()
                // Indexes come from the pre-call list, so two absent inputs with the same id are
                // both appended: [x, x] onto [] yields two entries.
                features.map { feature ->
                    val index = _features.value.indexOfFirst { f -> f.id == feature.id }
                    if (index != -1) {
                        newValues[index] = feature
                    } else {
                        newValues.add(feature)
                    }
                }
                // Emits only when the merged list differs, so an update that changes nothing wakes
                // no collectors.
                if (_features.value != newValues) {
                    _features.emit(newValues)
                }
                flowOf(Unit)
            }

    override fun clear(): Flow<Unit> =
        flowOf(Unit).map { _features.value = listOf() }
}
