/*
 * Extension functions on Prefs that keep the point filter as a string under filtersPoint and the
 * last point update time under pointUpdateTime in the root preferences. Reading parses the filter
 * with a Moshi adapter including HashSetMoshiAdapter.
 */
@file:JvmName("PrefsKt")

package ru.cyritec.authority.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.authority.data.HashSetMoshiAdapter
import ru.cyritec.base.data.storage.Prefs

/**
 * Filter data of points
 */
fun Prefs.getPointFilters(): FilterPoint {
    val filter = getRoot().getString("filtersPoint", null)
    return if (filter != null) {
        val adapter: JsonAdapter<FilterPoint> =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).add(HashSetMoshiAdapter()).build()
                .adapter(FilterPoint::class.java)
        // A stored JSON null, like no stored value, falls back to a default FilterPoint.
        adapter.fromJson(filter) ?: FilterPoint()
    } else FilterPoint()
}

fun Prefs.putPointFilters(filterPoint: FilterPoint?) {
    // A null filter leaves the stored value untouched; only clearPointFilters removes it.
    filterPoint ?: return
    getRoot().edit().putString("filtersPoint", filterPoint.toString()).apply()
}

fun Prefs.clearPointFilters() {
    getRoot().edit().remove("filtersPoint").apply()
}

fun Prefs.getPointsUpdateTime(): Long {
    // -1 means no update time has been saved.
    return getRoot().getLong("pointUpdateTime", -1)
}

fun Prefs.putPointsUpdateTime(time: Long) {
    getRoot().edit().putLong("pointUpdateTime", time).apply()
}
