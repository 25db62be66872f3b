/*
 * Feature toggles are kept in a private SharedPreferences file and mirrored by an in-memory state
 * flow. getAll maps the stored entries through the mapper, syncs the state flow, then emits from
 * it, so later updates reach its collectors. updateAll merges features into the cache and writes
 * their flags, and clear empties both stores. Each method returns a cold Flow, so no work happens
 * until it is collected.
 */
package ru.cyritec.mobile.feature_toggle.data.user

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ru.cyritec.mobile.feature_toggle.domain.entity.Feature
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureService
import ru.cyritec.mobile.feature_toggle.domain.util.Mapper

class UserFeatureServiceImpl(
    private val context: Context,
    private val mapper: Mapper<Map<String, Any?>, List<Feature>>,
) : FeatureService {

    companion object {
        private const val PREFERENCES_FILE_NAME = "feature.switch.prefs"
    }

    /**
     * Lazy, so the file is opened on first use, which is inside flows that mostly run on
     * Dispatchers.IO.
     */
    private val preferences by lazy {
        context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Shared cache that starts empty and is filled by getAll or updateAll.
     */
    private val _features: MutableStateFlow<List<Feature>> = MutableStateFlow(emptyList())

    override fun clear(): Flow<Unit> {
        return flowOf(Unit)
            .map {
                _features.value = emptyList()
                preferences.edit().clear().apply()
            }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Reads only the stored keys, not the cache, and has no flowOn, so it runs on the collector's
     * dispatcher.
     */
    override fun contains(featureId: String): Flow<Boolean> {
        return flowOf(featureId)
            .map { preferences.contains(featureId) }
    }

    /**
     * Re-emits on each cache change; first throws NoSuchElementException when an emitted list
     * lacks the id.
     */
    override fun get(featureId: String): Flow<Feature> {
        return flowOf(featureId)
            .flatMapLatest { getAll() }
            .map { features -> features.first { it.id == featureId } }
    }

    override fun getAll(): Flow<List<Feature>> {
        return flowOf(preferences)
            .map { mapper.transform(it.all) }
            .flatMapLatest {
                // Keep the cached state in sync with what is stored, then observe the cache
                if (_features.value != it) {
                    _features.value = it
                }
                _features
            }
            .flowOn(Dispatchers.IO)
    }

    override fun update(feature: Feature): Flow<Unit> {
        return flowOf(feature)
            .flatMapLatest { updateAll(listOf(it)) }
            .flowOn(Dispatchers.IO)
    }

    override fun updateAll(features: List<Feature>): Flow<Unit> {
        return flowOf(features)
            .map {
                // The given features replace cached entries with the same id; other cached
                // entries are kept, as preferences keep entries for ids not in it.
                val current = _features.value
                // With cache [a=true, b=false] and input [b=true, c=true], the result is [a=true,
                // b=true, c=true].
                _features.value = current.map { old -> it.find { f -> f.id == old.id } ?: old } +
                    it.filter { f -> current.none { old -> old.id == f.id } }
                preferences.edit().apply {
                    features.forEach { feature ->
                        putBoolean(feature.id, feature.isEnable)
                        apply()
                    }
                }
            }
            .map {}
            .flowOn(Dispatchers.IO)
    }
}
