package ru.cyritec.scanner.domain.repository

import ru.cyritec.scanner.domain.entity.Image

/**
 * Turns one camera frame into the frame that is decoded.
 */
interface ImageTransform {
    fun transform(image: Image): Image
}
