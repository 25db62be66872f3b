/*
 * Blinks placeholder rows while a list loads: the view inflates its layout into itself at
 * construction, and startStopAnim either starts one shared blink animation on each child of the
 * three rows or clears it.
 */
package ru.cyritec.mobile.kit.ui.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.view.children
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ItemOperationsProgressBinding

/**
 * Placeholder rows of an operations list (today, yesterday, untitled) that blink while the list
 * loads.
 */
class ProgressOperationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ItemOperationsProgressBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Loaded from resources on the first call that uses it, then reused by every child.
     */
    private val anim by lazy { AnimationUtils.loadAnimation(context, R.anim.blink) }

    /**
     * With the default false it stops: each child's animation is cleared.
     */
    fun startStopAnim(isStart: Boolean = false) {
        // Only the direct children of each row are animated, not their descendants.
        listOf(binding.llNow, binding.llYesterday, binding.llWithOutTitle)
            .flatMap { row -> row.children.toList() }
            .forEach { if (isStart) it.startAnimation(anim) else it.clearAnimation() }
    }
}
