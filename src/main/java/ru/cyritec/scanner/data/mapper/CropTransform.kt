/*
 * Cuts a centred square, 60% of the upright width on a side, out of each frame and returns a copy
 * holding only that square. transform works out the window in the upright view, maps its edges to
 * the buffer's axes and passes them to cropImage; the window stays in imageCrop after each call.
 */
package ru.cyritec.scanner.data.mapper

import kotlin.math.ceil
import ru.cyritec.scanner.domain.entity.Image
import ru.cyritec.scanner.domain.entity.ImageCrop
import ru.cyritec.scanner.domain.repository.ImageTransform
import ru.cyritec.scanner.domain.utils.imageCrop

class CropTransform : ImageTransform {

    companion object {
        const val INDENT_WIDTH_PERCENT = 0.2
    }

    var imageCrop: ImageCrop? = null

    /**
     * The copy gets crop.size as both width and height, and a null matrix stays null.
     */
    private fun cropImage(image: Image, crop: ImageCrop): Image {
        return image.copy(
            width = crop.size,
            height = crop.size,
            matrix = image.matrix?.imageCrop(
                width = crop.size,
                height = crop.size,
                cropLeft = crop.left,
                cropTop = crop.top
            )
        )
    }

    override fun transform(image: Image): Image {
        imageCrop?.let {
            cropImage(image, it)
        }

        // Rotations other than 0 and 180, such as 90 or 270, turn the buffer sideways, so width
        // and height trade places.
        val isSwap = image.rotationDegrees != 0 && image.rotationDegrees != 180
        val width = if (isSwap) image.height else image.width
        val height = if (isSwap) image.width else image.height

        // The indent is taken from both sides of the width
        val cropSize = ceil(width - INDENT_WIDTH_PERCENT * 2 * width).toInt()

        // For example, a width of 480 gives cropSize 288, startX 240-144=96 and endX 384.
        val imageCenterX = width / 2
        val startX = imageCenterX - cropSize / 2
        val endX = imageCenterX + cropSize / 2

        val imageCenterY = height / 2
        val startY = imageCenterY - cropSize / 2
        val endY = imageCenterY + cropSize / 2

        // With a swap, upright x becomes buffer y: a 640x480 buffer at 90 degrees gives left 176,
        // right 464, top 96 and bottom 384.
        val crop = ImageCrop(
            width = width,
            height = height,
            top = if (isSwap) startX else startY,
            left = if (isSwap) startY else startX,
            right = if (isSwap) endY else endX,
            bottom = if (isSwap) endX else endY,
            size = cropSize,
            isRotate = isSwap,
        )
        imageCrop = crop

        return cropImage(image, crop)
    }
}
