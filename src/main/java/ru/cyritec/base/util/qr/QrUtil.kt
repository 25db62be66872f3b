/*
 * Renders text as a square black-on-white QR bitmap sized to the screen, and turns a bitmap into
 * Base64 PNG text.
 */
package ru.cyritec.base.util.qr

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import android.util.DisplayMetrics
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.io.ByteArrayOutputStream

object QrUtil {

    /**
     * Share of the screen's shorter side that the code takes at sizeScale 1.
     */
    private const val SCREEN_SHARE = 0.6f

    fun generateQrCode(content: String, displayMetrics: DisplayMetrics, sizeScale: Float = 1f): Bitmap {
        val side = minOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        // For example, on a 1080×2340 screen the side is 1080, giving 648 pixels at sizeScale 1.
        // coerceAtLeast turns a zero or negative scale into a 1-pixel size.
        val size = (side * SCREEN_SHARE * sizeScale).toInt().coerceAtLeast(1)
        val matrix = QRCodeWriter().encode(
            content,
            BarcodeFormat.QR_CODE,
            size,
            size,
            mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        )
        // Pixels are stored in row-major order: index i is column i % size and row i / size.
        val pixels = IntArray(size * size) { i ->
            if (matrix.get(i % size, i / size)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }

    fun bitmapToBase64String(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        // NO_WRAP yields a single line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
