/*
 * Process-wide store for the current location and the set of loaded map points. Loaders add points
 * under a lock, and callers read copies filtered by type.
 */
package ru.cyritec.authority.util

import android.location.Location

import androidx.annotation.Keep

import ru.cyritec.base.data.database.point.PointData

@Keep
object MapObjects {
	/**
	 * Kept as a set, so points that are equal by PointData equality are stored only once.
	 */
	private val items = HashSet<PointData>()
	var location: Location? = null
		private set


	fun isNotLoaded() = items.isEmpty()

	fun setLocation(la: Double, ln: Double) {
		location = Location("Base")
		location?.latitude = la
		location?.longitude = ln
	}

	fun setLocation(location: Location) {
		this.location = location
	}

	val lat: Double
		get() {
			// Returns -1.0 when no location has been set; lng does the same.
			return location?.latitude ?: -1.0
		}

	val lng: Double
		get() {
			return location?.longitude ?: -1.0
		}

	fun addList(list: List<PointData>) {
		// The point loaders call this from several threads at once.
		synchronized(items) { items.addAll(list) }
	}

	fun clear() {
		synchronized(items) { items.clear() }
	}

	fun getAllItems() {
		items.toMutableList().apply {
			if (isNotEmpty() && size > 1) {
				sortBy { it.sort  }
			}
		}
	}

	/**
	 * Matching points are copied while holding the lock, so the caller gets a snapshot that later
	 * adds or clears do not change.
	 */
	fun getList(type: Int): List<PointData> {
		val list = ArrayList<PointData>()
		synchronized(items) {
			items.forEach {
				if (it.type == type) {
					list.add(it)
				}
			}
		}
		return list.toList()
	}
}
