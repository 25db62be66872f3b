/*
 * Supplies Glide with the raw bytes of an image described by a domain File. It first looks for a
 * local copy in the app's files directory and, if one is there, hands its bytes to the callback at
 * once. Otherwise it downloads the file through the repository on a coroutine, Base64-decodes the
 * payload, saves it through the file service and then reads the saved file back. A failed download
 * reports null to the callback.
 */
package ru.cyritec.support.data.glide

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.cyritec.base.domain.service.FileService
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.repository.FileRepository

internal class ImageDataFetcher(
    private val context: Context,
    private val loadedFile: File,
    private val fileService: FileService,
    private val fileRepository: FileRepository,
) : DataFetcher<ByteBuffer> {

    // Exceptions that escape the download flow are ignored.
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->

    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in ByteBuffer>) {
        // Slashes are replaced so the name stays a single path segment under filesDir; id 7 with
        // name "a/b.png" gives "7_a_b.png".
        val fileName = "${loadedFile.id}_${loadedFile.name}".replace('/', '_')
        val url = Uri.fromFile(java.io.File(context.filesDir, fileName))
        // On a local hit the method returns early, so no download starts.
        if (fileService.contains(url)) {
            val file = java.io.File(url.path!!)
            callback.onDataReady(ByteBuffer.wrap(file.readBytes()))
            return
        }

        // loadData returns before the download finishes, and the callback is called later from the
        // coroutine.
        GlobalScope.launch(exceptionHandler) {
            fileRepository.download(loadedFile)
                .map {
                    // The downloaded payload arrives Base64-encoded and is decoded before it is
                    // saved.
                    val byteArray = Base64.decode(it.data, Base64.DEFAULT)
                    fileService.save(fileName, byteArray)
                }
                .flowOn(Dispatchers.IO)
                .catch { callback.onDataReady(null) }
                .collect {
                    // Each emitted item triggers a read of the file at the same path that was
                    // checked for a local copy.
                    val file = java.io.File(url.path!!)
                    callback.onDataReady(ByteBuffer.wrap(file.readBytes()))
                }
        }
    }

    override fun cleanup() {

    }

    override fun cancel() {

    }

    override fun getDataSource(): DataSource = DataSource.REMOTE

    override fun getDataClass(): Class<ByteBuffer> = ByteBuffer::class.java
}
