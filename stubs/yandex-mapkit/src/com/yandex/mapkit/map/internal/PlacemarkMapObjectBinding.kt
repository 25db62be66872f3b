// Stand-in for Yandex MapKit (a native map renderer, not served here): keeps the map state the app
// sets (camera, placemarks, listeners) in memory and draws nothing.
package com.yandex.mapkit.map.internal

import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.PlacemarkMapObject

class PlacemarkMapObjectBinding internal constructor(geometry: Point) : PlacemarkMapObject(geometry)
