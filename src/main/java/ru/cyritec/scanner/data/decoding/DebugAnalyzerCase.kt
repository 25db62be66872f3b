/*
 * Writes one debug line per frame under a fixed tag and never yields decoded text.
 */
package ru.cyritec.scanner.data.decoding

import android.util.Log
import ru.cyritec.scanner.domain.entity.Image

/**
 * Logs what each frame is; it decodes nothing.
 */
class DebugAnalyzerCase {
    fun analyze(image: Image): String? {
        // A frame with no bytes logs "0 bytes".
        Log.d(TAG, "frame ${image.width}x${image.height} ${image.format} rotation ${image.rotationDegrees}, ${image.matrix?.size ?: 0} bytes")
        // Null stands for no decoded text.
        return null
    }

    private companion object {
        const val TAG = "ScannerAnalysis"
    }
}
