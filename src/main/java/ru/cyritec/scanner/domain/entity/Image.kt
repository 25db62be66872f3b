/*
 * Holds one frame's size, format, rotation and optional bytes; ByteArray equality is by reference.
 */
package ru.cyritec.scanner.domain.entity

import java.io.Serializable

data class Image(
    val height: Int,
    val width: Int,
    val format: ImageFormat,
    val rotationDegrees: Int,
    val matrix: ByteArray? = null
) : Serializable
