package ru.cyritec.mobile.kit.ui.message

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * The unread-messages counter bar of a list; the screen moves it between its shown (start) and
 * hidden (end) states with the motion scene its layout gives.
 */
class CountUnreadMessages @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr)
