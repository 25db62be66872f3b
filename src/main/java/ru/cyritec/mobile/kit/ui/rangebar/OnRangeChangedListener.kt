/*
 * Callbacks from RangeSeekBar; isFromUser is true for drags and false for setProgress and
 * setRange.
 */
package ru.cyritec.mobile.kit.ui.rangebar

interface OnRangeChangedListener {
    fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean)
    fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean)
    fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean)
}
