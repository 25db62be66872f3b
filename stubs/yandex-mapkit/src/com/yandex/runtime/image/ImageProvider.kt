// Stand-in for Yandex MapKit (a native map renderer, not served here): keeps the map state the app
// sets (camera, placemarks, listeners) in memory and draws nothing.
package com.yandex.runtime.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

abstract class ImageProvider {
    abstract fun getId(): String
    abstract fun getImage(): Bitmap?

    companion object {
        @JvmStatic
        fun fromResource(context: Context, resourceId: Int): ImageProvider = object : ImageProvider() {
            override fun getId() = "resource:$resourceId"
            override fun getImage(): Bitmap? = BitmapFactory.decodeResource(context.resources, resourceId)
        }
    }
}
