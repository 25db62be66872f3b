// Stand-in for Yandex MapKit (a native map renderer, not served here): keeps the map state the app
// sets (camera, placemarks, listeners) in memory and draws nothing.
package com.yandex.mapkit.map

import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.internal.PlacemarkMapObjectBinding
import com.yandex.runtime.image.ImageProvider

abstract class MapObject {
    var userData: Any? = null
    var zIndex: Float = 0f
}

abstract class PlacemarkMapObject(val geometry: Point) : MapObject() {
    var icon: ImageProvider? = null
        private set
    var iconStyle: IconStyle? = null
        private set

    fun setIcon(image: ImageProvider) {
        icon = image
    }

    fun setIcon(image: ImageProvider, style: IconStyle) {
        icon = image
        iconStyle = style
    }
}

open class MapObjectCollection internal constructor() : MapObject() {
    val children = mutableListOf<MapObject>()
    val tapListeners = mutableListOf<MapObjectTapListener>()

    fun addPlacemark(point: Point, image: ImageProvider): PlacemarkMapObject =
        PlacemarkMapObjectBinding(point).also { it.setIcon(image); children.add(it) }

    fun remove(mapObject: MapObject) {
        children.remove(mapObject)
    }

    fun clear() {
        children.clear()
    }

    fun addTapListener(listener: MapObjectTapListener) {
        tapListeners.add(listener)
    }

    fun addClusterizedPlacemarkCollection(listener: ClusterListener): ClusterizedPlacemarkCollection =
        ClusterizedPlacemarkCollection(listener).also { children.add(it) }
}

/**
 * Placemarks closer than the cluster radius (taken here in degrees of the map's coordinates) join
 * one cluster; every cluster of two or more is handed to the listener.
 */
class ClusterizedPlacemarkCollection internal constructor(private val listener: ClusterListener) : MapObject() {
    val placemarks = mutableListOf<PlacemarkMapObject>()

    fun addPlacemarks(points: List<Point>, image: ImageProvider, style: IconStyle): List<PlacemarkMapObject> =
        points.map { point -> PlacemarkMapObjectBinding(point).also { it.setIcon(image, style) } }
            .also { placemarks.addAll(it) }

    /**
     * minZoom is ignored in this stub, whereas MapKit uses it to bound the zoom levels at which
     * clusters are shown; grouping also happens once per call here, each cluster built around the
     * first placemark still unassigned.
     */
    fun clusterPlacemarks(clusterRadius: Double, minZoom: Int) {
        val left = placemarks.toMutableList()
        while (left.isNotEmpty()) {
            val first = left.removeAt(0)
            val near = left.filter {
                Math.hypot(it.geometry.latitude - first.geometry.latitude, it.geometry.longitude - first.geometry.longitude) <= clusterRadius
            }
            left.removeAll(near)
            if (near.isNotEmpty()) listener.onClusterAdded(Cluster(listOf(first) + near))
        }
    }
}

class Cluster internal constructor(val placemarks: List<PlacemarkMapObject>) {
    val appearance: PlacemarkMapObject = PlacemarkMapObjectBinding(placemarks.first().geometry)
    val size: Int get() = placemarks.size
    val tapListeners = mutableListOf<ClusterTapListener>()

    fun addClusterTapListener(listener: ClusterTapListener) {
        tapListeners.add(listener)
    }
}
