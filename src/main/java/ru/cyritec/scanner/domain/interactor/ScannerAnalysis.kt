/*
 * CameraX analyzer that turns each camera frame into a decoded barcode string and hands it to a
 * listener. Each frame is mapped to an Image, passed to the debug case, cropped by CropTransform,
 * then decoded by the Zxing case, with the ML case as fallback. Configure it by chaining
 * onProcessedImageListener and setImagesFormats, then call build, which is the only step that
 * pushes the formats to both decoders. The isProcessing flag and the crop held in cropTransform
 * are shared across frames.
 */
package ru.cyritec.scanner.domain.interactor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.Log
import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import ru.cyritec.scanner.data.decoding.DebugAnalyzerCase
import ru.cyritec.scanner.data.decoding.MLAnalyzerCase
import ru.cyritec.scanner.data.decoding.StoreAnalyzerCase
import ru.cyritec.scanner.data.decoding.ZxingAnalyzerCase
import ru.cyritec.scanner.data.mapper.CropTransform
import ru.cyritec.scanner.data.mapper.ImageCameraMapper

class ScannerAnalysis(
    private val context: Context,
) : ImageAnalysis.Analyzer {

    val domainMapper = ImageCameraMapper()

    val cropTransform = CropTransform()
    val storeCase = StoreAnalyzerCase(context)
    val analyticCase = DebugAnalyzerCase()
    val decodeZxingCase = ZxingAnalyzerCase()
    val decodeMLCase = MLAnalyzerCase()

    private var onProcessedImageListener: ((String) -> Unit)? = null
    private var isProcessing = false

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // A frame that arrives while another is in progress is handed back at once without decoding.
        if (isProcessing) {
            imageProxy.close()
            return
        }

        isProcessing = true
        try {
            val image = domainMapper.transform(imageProxy)
            // The debug case sees the full, uncropped frame.
            analyticCase.analyze(image)
            val crop = cropTransform.transform(image)

            var expression = decodeZxingCase.analyze(crop)
            // An empty result counts as a miss, the same as null, so the ML case runs for both.
            if (expression.isNullOrEmpty()) {
                expression = decodeMLCase.analyze(crop)
            }

            if (!expression.isNullOrEmpty()) {
                onProcessedImageListener?.invoke(expression)
                Log.d("ScannerAnalysis", "Результат = $expression")
            }
        } finally {
            // Also after a failure: the next frame is decoded, and closing hands the frame back
            // so CameraX can deliver the next one.
            isProcessing = false
            imageProxy.close()
        }
    }

    override fun getDefaultTargetResolution(): Size? = null

    override fun getTargetCoordinateSystem(): Int = ImageAnalysis.COORDINATE_SYSTEM_ORIGINAL

    override fun updateTransform(matrix: Matrix?) = Unit

    /**
     * Returns this so the setup calls can be chained before build.
     */
    fun onProcessedImageListener(listener: (String) -> Unit): ScannerAnalysis {
        this.onProcessedImageListener = listener
        return this
    }

    private var imageFormats: List<BarcodeFormat> = emptyList()

    fun setImagesFormats(imageFormats: List<BarcodeFormat>): ScannerAnalysis {
        this.imageFormats = imageFormats
        return this
    }

    fun build(): ScannerAnalysis {
        // Formats set after build are not passed on; with no setImagesFormats call, both decoders
        // get an empty list.
        decodeZxingCase.setSupportImageFormats(imageFormats)
        decodeMLCase.setSupportImageFormats(imageFormats)
        return this
    }
}
