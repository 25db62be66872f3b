package ru.cyritec.scanner.domain.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import androidx.camera.core.ImageProxy
import java.io.ByteArrayOutputStream

private const val JPEG_QUALITY = 100

/**
 * The frame as JPEG bytes: a YUV_420_888 frame is packed to NV21 and compressed, a JPEG frame is
 * copied as it is; other formats give null.
 */
fun ImageProxy.YUV420toJPEG(): ByteArray? = when (format) {
    ImageFormat.JPEG -> planes[0].buffer.let { buffer ->
        buffer.rewind()
        ByteArray(buffer.remaining()).also { buffer.get(it) }
    }
    ImageFormat.YUV_420_888 -> {
        val out = ByteArrayOutputStream()
        YuvImage(toNv21(), ImageFormat.NV21, width, height, null)
            .compressToJpeg(Rect(0, 0, width, height), JPEG_QUALITY, out)
        out.toByteArray()
    }
    else -> null
}

/**
 * Copies the three planes into one NV21 buffer (all of Y, then V and U interleaved), honouring
 * their row and pixel strides.
 */
private fun ImageProxy.toNv21(): ByteArray {
    val nv21 = ByteArray(width * height * 3 / 2)
    var pos = 0
    val y = planes[0]
    for (row in 0 until height) {
        for (col in 0 until width) {
            nv21[pos++] = y.buffer.get(row * y.rowStride + col * y.pixelStride)
        }
    }
    val u = planes[1]
    val v = planes[2]
    for (row in 0 until height / 2) {
        for (col in 0 until width / 2) {
            nv21[pos++] = v.buffer.get(row * v.rowStride + col * v.pixelStride)
            nv21[pos++] = u.buffer.get(row * u.rowStride + col * u.pixelStride)
        }
    }
    return nv21
}

/**
 * Cuts the [width] x [height] area at ([cropLeft], [cropTop]) out of a JPEG, as a JPEG. An area
 * that leaves the picture is clipped to it; a picture that cannot be read is returned unchanged.
 */
fun ByteArray.imageCrop(width: Int, height: Int, cropLeft: Int, cropTop: Int): ByteArray {
    val bitmap = BitmapFactory.decodeByteArray(this, 0, size) ?: return this
    val left = cropLeft.coerceIn(0, bitmap.width - 1)
    val top = cropTop.coerceIn(0, bitmap.height - 1)
    val cropped = Bitmap.createBitmap(
        bitmap, left, top,
        width.coerceAtMost(bitmap.width - left).coerceAtLeast(1),
        height.coerceAtMost(bitmap.height - top).coerceAtLeast(1)
    )
    return ByteArrayOutputStream().also { cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }.toByteArray()
}
