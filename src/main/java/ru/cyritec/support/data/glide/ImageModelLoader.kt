/*
 * Maps domain File models to ByteBuffer data for Glide. The Context comes from the app-wide Kodein
 * container. The tagged FileService and the FileRepository come from a child container that
 * extends the app container and imports supportModule. Each load request gets a new
 * ImageDataFetcher built from these dependencies.
 */
package ru.cyritec.support.data.glide

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.nio.ByteBuffer
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.LazyDI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.domain.service.FileService
import ru.cyritec.support.di.supportModule
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.repository.FileRepository

internal class ImageModelLoader : ModelLoader<File, ByteBuffer>, DIAware {

    private val context by KodeinDI.appDi.instance<Context>()
    /**
     * Built only on first access, when a dependency is first resolved.
     */
    private val lazyDi = DI.lazy {
        extend(KodeinDI.appDi)
        import(supportModule)
    }
    private val fileService by lazyDi.instance<FileService>(tag = "Messenger")
    private val fileRepository by lazyDi.instance<FileRepository>()

    override val di: LazyDI
        get() = lazyDi

    /**
     * Accepts every File model.
     */
    override fun handles(model: File): Boolean = true

    override fun buildLoadData(
        model: File,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<ByteBuffer> {
        // Separate keys keep each requested size in its own cache entry; width 100 and height 200
        // give "code:<model>;width:100;height:200".
        val key = "code:$model;width:$width;height:$height"
        val fetcher = ImageDataFetcher(context, model, fileService, fileRepository)
        return ModelLoader.LoadData(ObjectKey(key), fetcher)
    }
}
