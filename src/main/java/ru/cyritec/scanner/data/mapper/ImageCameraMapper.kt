/*
 * Turns a CameraX ImageProxy into a domain Image: buffer size and rotation are copied as given,
 * the numeric format goes through ImageFormat.find, and the bytes come from YUV420toJPEG.
 */
package ru.cyritec.scanner.data.mapper

import androidx.camera.core.ImageProxy
import ru.cyritec.scanner.domain.entity.Image
import ru.cyritec.scanner.domain.entity.ImageFormat
import ru.cyritec.scanner.domain.utils.YUV420toJPEG

class ImageCameraMapper {

    private fun transformFormat(image: ImageProxy): ImageFormat {
        return ImageFormat.find(image.format)
    }

    fun transform(image: ImageProxy): Image {
        return Image(
            width = image.width,
            height = image.height,
            format = transformFormat(image),
            rotationDegrees = image.imageInfo.rotationDegrees,
            matrix = image.YUV420toJPEG(),
        )
    }
}
