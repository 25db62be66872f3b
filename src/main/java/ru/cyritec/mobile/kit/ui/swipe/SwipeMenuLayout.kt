package ru.cyritec.mobile.kit.ui.swipe

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A row whose first child is the content and whose other children are menus behind it: a swipe
 * to the left slides the content aside to show the last child (the right menu), a swipe to the
 * right shows the second child (the left menu). resetStatus closes it.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var canLeftSwipe = true
    private var canRightSwipe = true
    private var downX = 0f
    private var state = State.CLOSE

    private val content: View? get() = getChildAt(0)
    private val leftMenu: View? get() = if (childCount > 2) getChildAt(1) else null
    private val rightMenu: View? get() = if (childCount > 1) getChildAt(childCount - 1) else null

    fun setCanLeftSwipe(canLeftSwipe: Boolean) {
        this.canLeftSwipe = canLeftSwipe
    }

    fun setCanRightSwipe(canRightSwipe: Boolean) {
        this.canRightSwipe = canRightSwipe
    }

    fun resetStatus() {
        content?.translationX = 0f
        state = State.CLOSE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The content is drawn above the menus it covers.
        isChildrenDrawingOrderEnabled = true
    }

    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int =
        if (drawingPosition == childCount - 1) 0 else drawingPosition + 1

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_MOVE -> return abs(event.x - downX) > touchSlop
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val dx = event.x - downX
                if (abs(dx) > touchSlop) swipe(dx < 0)
            }
        }
        return true
    }

    private fun swipe(toLeft: Boolean) {
        when {
            state != State.CLOSE -> resetStatus()
            toLeft && canLeftSwipe && rightMenu != null -> {
                content?.translationX = -rightMenu!!.width.toFloat()
                state = State.RIGHT_OPEN
            }
            !toLeft && canRightSwipe && leftMenu != null -> {
                content?.translationX = leftMenu!!.width.toFloat()
                state = State.LEFT_OPEN
            }
        }
    }
}
