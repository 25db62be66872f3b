/*
 * A Glide app module that registers the loader factory, so Glide can load File models as
 * ByteBuffer data.
 */
package ru.cyritec.support.data.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import java.nio.ByteBuffer
import ru.cyritec.support.domain.entity.File

@GlideModule
internal class MessengerGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val factory = ImageModelLoaderFactory()
        // prepend puts this factory ahead of any others registered for the same model and data
        // types.
        registry.prepend(File::class.java, ByteBuffer::class.java, factory)
    }
}
