/*
 * Square crop recorded by CropTransform, with width and height upright and the edges in buffer
 * axes.
 */
package ru.cyritec.scanner.domain.entity

import java.io.Serializable

data class ImageCrop(
    val width: Int,
    val height: Int,
    val top: Int,
    val left: Int,
    val right: Int,
    val bottom: Int,
    val size: Int,
    val isRotate: Boolean,
) : Serializable
