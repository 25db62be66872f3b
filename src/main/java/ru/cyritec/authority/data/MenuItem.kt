/*
 * Groups the image, title and subtitle integers of one menu entry.
 */
package ru.cyritec.authority.data

data class MenuItem(val imgRes : Int, val titleRes: Int, val subtitleRes: Int)
