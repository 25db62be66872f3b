/*
 * A ScrollView that never takes touch gestures away from its child views, so children keep every
 * drag they handle themselves.
 */
package ru.cyritec.mobile.kit.ui.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * Limits ScrollView scroll by disabling touch interception
 */
public class LockedScrollView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ScrollView(context, set, defStyleAttr) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false
}
