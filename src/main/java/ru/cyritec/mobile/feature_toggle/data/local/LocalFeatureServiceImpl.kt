/*
 * Serves feature toggles read-only from a JSON asset bundled with the app, picking a preprod or
 * prod copy by build flavor. Each query parses the asset with Gson into a FeaturesDictionary,
 * converts its features through the injected mapper and then filters the result. Nothing is
 * cached, so every call rereads the file. The write operations return flows that fail with
 * UnsupportedMethodException.
 */
package ru.cyritec.mobile.feature_toggle.data.local

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ru.cyritec.mobile.feature_toggle.BuildConfig
import ru.cyritec.mobile.feature_toggle.domain.entity.Feature
import ru.cyritec.mobile.feature_toggle.domain.exception.UnsupportedMethodException
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureService
import ru.cyritec.mobile.feature_toggle.domain.util.Mapper

/**
 * Сервис получения фича-тогглов из локального json-файла.
 * Поддерживается только чтение.
 */
class LocalFeatureServiceImpl(
    private val context: Context,
    private val mapper: Mapper<List<FeatureDictionary>, List<Feature>>
) : FeatureService {
    /**
     * Достаём ассет json файла и сразу читаем его.
     * Для сборки preprod берётся файл из preprod, иначе из prod.
     */
    private fun getDictionary(): FeaturesDictionary {
        // Any flavor other than "preprod" falls back to the prod file.
        val asset = if (BuildConfig.FLAVOR == "preprod") {
            PATH_PREPROD
        } else {
            PATH_PROD
        }
        val type = object : TypeToken<FeaturesDictionary>() {}.type
        // use closes the reader and the underlying asset stream even if Gson throws while parsing.
        return context.assets.open(asset).reader().use {
            Gson().fromJson<FeaturesDictionary>(it, type)
        }
    }

    /**
     * The exception is raised only when the returned flow is collected, not when clear() is
     * called; update and updateAll behave the same way.
     */
    override fun clear(): Flow<Unit> = flow { throw UnsupportedMethodException() }

    /**
     * getAll is called inside flatMapLatest, so here the asset is read only when the flow is
     * collected; an empty feature list yields false.
     */
    override fun contains(featureId: String): Flow<Boolean> = flowOf(featureId).flatMapLatest {
        getAll()
    }.map {
        it.any { feature -> feature.id == featureId }
    }

    override fun get(featureId: String): Flow<Feature?> = getAll().map {
        getDictionary().features
    }.map {
        mapper.transform(it)
    }.map {
        // findLast means that if two entries share an id, the later one in the file wins; an
        // unknown id gives null.
        it.findLast { feature -> feature.id == featureId }
    }

    /**
     * getDictionary runs when getAll() is called, not when the flow is collected, so read or parse
     * errors reach the caller directly.
     */
    override fun getAll(): Flow<List<Feature>> = flowOf(getDictionary().features).map {
        mapper.transform(it)
    }

    override fun update(feature: Feature): Flow<Unit> = flow { throw UnsupportedMethodException() }

    override fun updateAll(features: List<Feature>): Flow<Unit> = flow { throw UnsupportedMethodException() }

    companion object {
        /**
         * Both paths are relative to the assets root, and each flavor folder must hold a file with
         * this name.
         */
        const val DEF_FILE_NAME = "features_def.json"
        const val PATH_PREPROD = "preprod/$DEF_FILE_NAME"
        const val PATH_PROD = "prod/$DEF_FILE_NAME"
    }
}
