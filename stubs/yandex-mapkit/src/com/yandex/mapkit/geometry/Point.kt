// Stand-in for Yandex MapKit (a native map renderer, not served here): keeps the map state the app
// sets (camera, placemarks, listeners) in memory and draws nothing.
package com.yandex.mapkit.geometry

data class Point(val latitude: Double, val longitude: Double)
