package ru.cyritec.tooltip

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import ru.cyritec.tooltip.R

/**
 * A text bubble shown under (or, without room, above) an anchor view, on an overlay laid over the
 * root: the anchor is redrawn on top of the overlay by [TargetView], the text sits in a [ChildView].
 * A tap on the overlay goes to the overlay listener, or closes the tooltip when there is none.
 */
class Tooltip private constructor(private val anchor: View, root: ViewGroup?) {

    private val context: Context = anchor.context
    private val root: ViewGroup? = root ?: findActivity(context)?.findViewById(android.R.id.content)

    private var text: CharSequence = ""
    private var overlayListener: TooltipClickListener? = null
    private var shadow = 0f
    @ColorInt private var color = Color.parseColor("#333333")
    @ColorInt private var textColor = Color.WHITE

    private var overlay: FrameLayout? = null
    private val closeTask = Runnable { closeNow() }

    fun text(text: String) = apply { this.text = text }

    fun text(@StringRes textRes: Int) = apply { this.text = context.getString(textRes) }

    fun overlayListener(listener: TooltipClickListener) = apply { overlayListener = listener }

    fun shadow(elevation: Float) = apply { shadow = elevation }

    fun color(@ColorInt color: Int) = apply { this.color = color }

    fun textColor(@ColorInt color: Int) = apply { textColor = color }

    /**
     * Shows the tooltip; with a positive [duration] (ms) it closes by itself afterwards.
     */
    fun show(duration: Long = 0L): Tooltip = apply {
        val root = root ?: return@apply
        closeNow()
        val overlay = FrameLayout(context).apply {
            setBackgroundColor(Color.parseColor("#66000000"))
            isClickable = true
            setOnClickListener { v -> overlayListener?.onClick(v, this@Tooltip) ?: close() }
        }
        overlay.addView(TargetView(context).apply { setTarget(anchor) })

        val padding = context.resources.getDimensionPixelSize(R.dimen.iconRightMargin)
        val bubble = ChildView(context).apply {
            textView.text = text
            textView.setTextColor(textColor)
            setPadding(padding, padding / 2, padding, padding / 2)
            background = GradientDrawable().apply {
                setColor(this@Tooltip.color)
                cornerRadius = padding / 2f
            }
            elevation = shadow
        }
        overlay.addView(
            bubble,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        root.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        this.overlay = overlay

        overlay.post { place(bubble, root) }
        if (duration > 0) overlay.postDelayed(closeTask, duration)
    }

    /**
     * Puts the bubble below the anchor, or above it when it does not fit below.
     */
    private fun place(bubble: View, root: ViewGroup) {
        val rootPos = IntArray(2).also { root.getLocationOnScreen(it) }
        val anchorPos = IntArray(2).also { anchor.getLocationOnScreen(it) }
        val top = anchorPos[1] - rootPos[1]
        val position = if (top + anchor.height + bubble.height <= root.height) Position.BOTTOM else Position.TOP
        bubble.x = (anchorPos[0] - rootPos[0]).toFloat()
            .coerceAtMost((root.width - bubble.width).toFloat()).coerceAtLeast(0f)
        bubble.y = when (position) {
            Position.TOP -> (top - bubble.height).toFloat()
            else -> (top + anchor.height).toFloat()
        }
    }

    /** Closes the tooltip once the current frame is done. */
    fun close() {
        overlay?.post(closeTask)
    }

    /** Removes the tooltip at once. */
    fun closeNow() {
        val overlay = overlay ?: return
        overlay.removeCallbacks(closeTask)
        (overlay.parent as? ViewGroup)?.removeView(overlay)
        this.overlay = null
    }

    companion object {
        fun on(view: View, root: ViewGroup? = null) = Tooltip(view, root)

        private tailrec fun findActivity(context: Context?): Activity? = when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }
}
