/*
 * Three swipe positions: open on the left, open on the right, or closed.
 */
package ru.cyritec.mobile.kit.ui.swipe

internal enum class State {
    LEFT_OPEN,
    RIGHT_OPEN,
    CLOSE;
}
