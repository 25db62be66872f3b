/*
 * Adds a Glide request extension that runs a callback on load failure and leaves success to Glide.
 */
package ru.cyritec.sbp.presentation.view

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Runs [action] when the image fails to load; Glide still shows its error placeholder. */
fun RequestBuilder<Drawable>.onError(action: () -> Unit): RequestBuilder<Drawable> =
    listener(object : RequestListener<Drawable> {
        // The failure cause and target are ignored, so [action] gets no details.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            action()
            // Returning false marks the failure as not handled here, so Glide's own failure
            // handling still runs.
            return false
        }

        // Returning false lets Glide put the loaded drawable on the target as usual.
        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean) = false
    })
