/*
 * Glide calls this factory to get a loader. Each build returns a new ImageModelLoader and ignores
 * multiFactory, and teardown does nothing.
 */
package ru.cyritec.support.data.glide

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.nio.ByteBuffer
import ru.cyritec.support.domain.entity.File

class ImageModelLoaderFactory : ModelLoaderFactory<File, ByteBuffer> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<File, ByteBuffer> {
        return ImageModelLoader()
    }

    override fun teardown() {}
}
