package ru.cyritec.mobile.kit.ui.layoutManager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical linear layout for lists that sit inside a scrolling parent: it measures all its rows,
 * so the list wraps its content, and it does not scroll itself.
 */
class WrapLayoutManager(context: Context?) : LinearLayoutManager(context, VERTICAL, false) {

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun canScrollVertically(): Boolean = false
}
