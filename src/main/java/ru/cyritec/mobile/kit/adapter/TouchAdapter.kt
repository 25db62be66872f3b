package ru.cyritec.mobile.kit.adapter

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView.OnItemTouchListener with empty defaults, so a caller overrides only what it needs.
 */
interface TouchAdapter : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = false

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
