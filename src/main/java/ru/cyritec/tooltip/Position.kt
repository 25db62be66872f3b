/*
 * Names one of four sides: left, right, top or bottom.
 */
package ru.cyritec.tooltip

internal enum class Position {
    LEFT, RIGHT, TOP, BOTTOM
}
