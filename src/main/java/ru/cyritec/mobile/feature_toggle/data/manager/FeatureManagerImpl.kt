/*
 * Merges feature flags from three FeatureService sources into one list keyed by id, where a saved
 * flag changes only on an update from its own path or from a higher-priority path (Local < Remote
 * < User). loadAll starts one collector per source in the caller's scope, and every emission goes
 * through updateAll. Local and remote emissions are also kept so that reset can rebuild the list
 * without user values.
 */
package ru.cyritec.mobile.feature_toggle.data.manager

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.mobile.feature_toggle.domain.entity.Feature
import ru.cyritec.mobile.feature_toggle.domain.entity.FeaturePath
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureManager
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureService

class FeatureManagerImpl(
    private val userFeatureService: FeatureService,
    private val localFeatureService: FeatureService,
    private val remoteFeatureService: FeatureService
) : FeatureManager {

    /**
     * Merged result. reset swaps in a new list, so a list returned earlier by getAll no longer
     * changes afterwards.
     */
    private var featuresSaved = mutableListOf<Feature>()

    internal var featuresLocal: List<Feature> = mutableListOf()

    internal var featuresRemote: List<Feature> = mutableListOf()

    /**
     * The higher number wins in updateAll.
     */
    private fun priorityMatrix(feature: Feature): Int = when (feature.path) {
        FeaturePath.Local -> 0
        FeaturePath.Remote -> 1
        FeaturePath.User -> 2
    }

    internal fun updateAll(features: List<Feature>) {
        features.forEach { feature ->
            val idxFeatureSaved = featuresSaved.indexOfLast { it.id == feature.id }
            if (idxFeatureSaved == -1) {
                featuresSaved.add(feature)

            } else {
                val featureSaved = featuresSaved[idxFeatureSaved]
                // Example: if the saved flag is User/true and the incoming one is Remote/false,
                // then 2 < 1 is false, so the flag stays true with path User. If the saved flag is
                // Local, an incoming Remote flag replaces both its value and its path.
                val isEnable = when {
                    featureSaved.path == feature.path -> feature.isEnable // update from same store
                    priorityMatrix(featureSaved) < priorityMatrix(feature) -> feature.isEnable
                    else -> featureSaved.isEnable
                }
                val path = when {
                    featureSaved.path == feature.path -> feature.path // update from same store
                    priorityMatrix(featureSaved) < priorityMatrix(feature) -> feature.path
                    else -> featureSaved.path
                }
                // copy keeps the saved entry's other fields and changes only isEnable and path.
                featuresSaved[idxFeatureSaved] = featureSaved.copy(isEnable = isEnable, path = path)
            }
        }
    }

    override fun get(featureId: String): Feature? {
        return featuresSaved.firstOrNull { it.id == featureId }
    }

    override fun getAll(): List<Feature> {
        return featuresSaved
    }

    override fun loadAll(scope: CoroutineScope) {
        scope.launch {
            localFeatureService.getAll()
                .onStart { Log.d("FeatureUtil", "subscribe local store") }
                .onEach { Log.d("FeatureUtil", "update local store") }
                .collect {
                    // The last local emission is kept for reset.
                    featuresLocal = it.toMutableList()
                    updateAll(it)
                }
        }

        scope.launch {
            userFeatureService.getAll()
                .onStart { Log.d("FeatureUtil", "subscribe user store") }
                .onEach { Log.d("FeatureUtil", "update user store") }
                .collect { updateAll(it) }
        }

        scope.launch {
            remoteFeatureService.getAll()
                .onStart { Log.d("FeatureUtil", "subscribe remote store") }
                .onEach { Log.d("FeatureUtil", "update remote store") }
                .collect {
                    // The last remote emission is kept for reset.
                    featuresRemote = it.toMutableList()
                    updateAll(it)
                }
        }
    }

    /**
     * Rebuilds the list from the stored local and remote emissions, dropping user values until the
     * user flow emits again. Remote is applied after local and outranks it.
     */
    override fun reset() {
        featuresSaved = mutableListOf()
        updateAll(featuresLocal)
        updateAll(featuresRemote)
    }
}
