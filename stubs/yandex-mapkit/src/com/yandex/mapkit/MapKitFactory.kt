// Stand-in for Yandex MapKit (a native map renderer, not served here): keeps the map state the app
// sets (camera, placemarks, listeners) in memory and draws nothing.
package com.yandex.mapkit

import android.content.Context

class MapKitFactory private constructor() {

    var isStarted = false
        private set

    fun onStart() {
        isStarted = true
    }

    fun onStop() {
        isStarted = false
    }

    companion object {
        var apiKey: String? = null
            private set
        var locale: String? = null
            private set
        private var instance: MapKitFactory? = null

        @JvmStatic
        fun setApiKey(key: String) {
            apiKey = key
        }

        @JvmStatic
        fun setLocale(value: String?) {
            locale = value
        }

        @JvmStatic
        fun initialize(context: Context) {
            checkNotNull(apiKey) { "MapKit API key is not set" }
            if (instance == null) instance = MapKitFactory()
        }

        @JvmStatic
        fun getInstance(): MapKitFactory =
            checkNotNull(instance) { "MapKitFactory.initialize was not called" }
    }
}
