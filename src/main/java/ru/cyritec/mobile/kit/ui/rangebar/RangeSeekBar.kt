/*
 * Draws a horizontal track with two circular thumbs and turns touches into values between min and
 * max. Every value passes through snap, which clamps it and rounds it to the step, then goes into
 * leftValue or rightValue, then to invalidate and the listener. xOf and valueOf map between values
 * and pixels across the track. The track is inset by the thumb radius on each side so that thumbs
 * at the ends are drawn whole. A drag fixes one thumb in draggingLeft from ACTION_DOWN until UP or
 * CANCEL.
 */
package ru.cyritec.mobile.kit.ui.rangebar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.abs
import kotlin.math.roundToInt
import ru.cyritec.uikit.R

/**
 * A slider with two thumbs over [min, max], moving in steps of stepSize. A touch takes the nearer
 * thumb; the listener hears every change.
 */
class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var min = 0f
    private var max = 100f
    /**
     * Zero or less turns stepping off, and snap then only clamps.
     */
    private var stepSize = 0f
    var leftValue = 0f
        private set
    var rightValue = 100f
        private set

    private var listener: OnRangeChangedListener? = null
    /**
     * Null when no drag is in progress, so MOVE and UP events without a preceding DOWN are
     * ignored.
     */
    private var draggingLeft: Boolean? = null

    private val density = resources.displayMetrics.density
    private val thumbRadius = 10 * density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.btnDisabledColor)
        strokeWidth = 2 * density
    }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.mainRed)
        strokeWidth = 2 * density
    }

    fun setRange(min: Float, max: Float, stepSize: Float) {
        this.min = min
        this.max = max
        this.stepSize = stepSize
        // Re-snaps the current values into the new range and notifies the listener with isFromUser
        // false.
        setProgress(leftValue, rightValue)
    }

    fun setProgress(leftValue: Float, rightValue: Float) {
        this.leftValue = snap(leftValue)
        this.rightValue = snap(rightValue)
        invalidate()
        listener?.onRangeChanged(this, this.leftValue, this.rightValue, false)
    }

    fun setOnRangeChangedListener(listener: OnRangeChangedListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is the thumb diameter plus the vertical padding, resolved against the
        // parent's constraint.
        val height = resolveSize((thumbRadius * 2 + paddingTop + paddingBottom).roundToInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        canvas.drawLine(xOf(min), y, xOf(max), y, trackPaint)
        canvas.drawLine(xOf(leftValue), y, xOf(rightValue), y, rangePaint)
        canvas.drawCircle(xOf(leftValue), y, thumbRadius, rangePaint)
        canvas.drawCircle(xOf(rightValue), y, thumbRadius, rangePaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val value = valueOf(event.x)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Ties go to the left thumb. Example: with left 20 and right 60, a touch at 40 is
                // equally near both, so the left thumb moves.
                val isLeft = abs(value - leftValue) <= abs(value - rightValue)
                draggingLeft = isLeft
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this, isLeft)
                move(isLeft, value)
            }
            MotionEvent.ACTION_MOVE -> draggingLeft?.let { move(it, value) }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> draggingLeft?.let {
                move(it, value)
                listener?.onStopTrackingTouch(this, it)
                draggingLeft = null
            }
        }
        // Every event is consumed while enabled, so the later events of the gesture keep arriving
        // here.
        return true
    }

    private fun move(isLeft: Boolean, value: Float) {
        if (isLeft) leftValue = snap(value) else rightValue = snap(value)
        invalidate()
        listener?.onRangeChanged(this, leftValue, rightValue, true)
    }

    private fun snap(value: Float): Float {
        val clamped = value.coerceIn(min, max)
        // Example: min 0, max 100, step 30 and value 95 give 95/30 = 3.17, which rounds to 3, so
        // the result is 90. With step 40 and value 100, 2.5 rounds up to 3, giving 120, which is
        // capped to 100.
        return if (stepSize > 0f) (min + ((clamped - min) / stepSize).roundToInt() * stepSize).coerceAtMost(max) else clamped
    }

    private val trackStart get() = paddingLeft + thumbRadius
    /**
     * Kept at least 1 px so valueOf never divides by zero before layout.
     */
    private val trackWidth get() = (width - paddingLeft - paddingRight - 2 * thumbRadius).coerceAtLeast(1f)

    /**
     * The span is kept positive, so equal min and max put the snapped value at trackStart instead
     * of dividing by zero.
     */
    private fun xOf(value: Float) = trackStart + (value - min) / (max - min).coerceAtLeast(Float.MIN_VALUE) * trackWidth

    /**
     * The inverse of xOf. A touch outside the track gives a value outside the range, which snap
     * then clamps.
     */
    private fun valueOf(x: Float) = min + (x - trackStart) / trackWidth * (max - min)
}
