/*
 * Decodes the frame's JPEG into a bitmap, converts its pixels into ZXing luminance, binarizes it
 * and runs MultiFormatReader with the configured formats. Subclasses change only the luminance
 * step through source(); MLAnalyzerCase inverts it there. Formats set with setSupportImageFormats
 * apply from the next analyze call.
 */
package ru.cyritec.scanner.data.decoding

import android.graphics.BitmapFactory
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import ru.cyritec.scanner.domain.entity.Image

/**
 * Reads a code of the supported formats from the frame's JPEG with ZXing.
 */
open class ZxingAnalyzerCase {

    /**
     * While this list is empty, analyze searches only for QR codes.
     */
    private var formats: List<BarcodeFormat> = emptyList()

    fun setSupportImageFormats(formats: List<BarcodeFormat>) {
        this.formats = formats
    }

    /**
     * Returns the luminance unchanged by default.
     */
    protected open fun source(luminance: LuminanceSource): LuminanceSource = luminance

    open fun analyze(image: Image): String? {
        val jpeg = image.matrix ?: return null
        // Bytes that BitmapFactory cannot decode give null.
        val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size) ?: return null
        // One Int per pixel: a 640x480 frame needs 307200 entries.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val luminance = source(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))
        val hints = mapOf(
            DecodeHintType.POSSIBLE_FORMATS to formats.ifEmpty { listOf(BarcodeFormat.QR_CODE) },
            DecodeHintType.TRY_HARDER to true
        )
        // Any reader failure, including no code found, yields null for this frame.
        return try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(luminance)), hints).text
        } catch (e: NotFoundException) {
            null
        } catch (e: ReaderException) {
            null
        }
    }
}
