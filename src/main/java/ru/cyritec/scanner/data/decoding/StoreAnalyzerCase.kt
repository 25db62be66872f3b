package ru.cyritec.scanner.data.decoding

import android.content.Context
import ru.cyritec.scanner.domain.entity.Image
import java.io.File

/**
 * Keeps the last frame's JPEG in the cache folder, to see what the scanner saw.
 */
class StoreAnalyzerCase(private val context: Context) {
    /** Returns the path of the stored frame, or null when the frame has no picture. */
    fun analyze(image: Image): String? {
        val jpeg = image.matrix ?: return null
        val file = File(context.cacheDir, "scanner_last_frame.jpg")
        file.writeBytes(jpeg)
        return file.absolutePath
    }
}
