/*
 * Keeps one dot view per page of the attached pager and colours the dot of the current page.
 * setViewPager moves the page listener to the new pager and rebuilds the dots. Page changes only
 * recolour the dots, and dataSetObserver, once registered, rebuilds them when the adapter's data
 * changes.
 */
package ru.cyritec.mobile.kit.ui.viewpager.indicator

import android.content.Context
import android.database.DataSetObserver
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/**
 * A row of dots, one per page of the attached ViewPager; the dot of the current page is filled.
 */
class CircleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var viewPager: ViewPager? = null

    private val dotSize = (8 * resources.displayMetrics.density).toInt()

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = select(position)
    }

    /** Register it on the pager's adapter to keep the dot count in step with the data. */
    val dataSetObserver = object : DataSetObserver() {
        override fun onChanged() = createDots()
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setViewPager(pager: ViewPager) {
        // Detaches from any previous pager, so its page changes no longer recolour this row.
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        pager.addOnPageChangeListener(pageListener)
        createDots()
    }

    private fun createDots() {
        removeAllViews()
        // No pager or no adapter gives zero dots.
        val count = viewPager?.adapter?.count ?: 0
        repeat(count) {
            addView(View(context), LayoutParams(dotSize, dotSize).apply {
                // Half a dot of margin on each side: with 8 dp dots, dot centres lie 16 dp apart.
                setMargins(dotSize / 2, 0, dotSize / 2, 0)
            })
        }
        // Newly built dots have no background, so select must run before any of them shows.
        select(viewPager?.currentItem ?: 0)
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            // Every dot gets a new drawable. A position outside the dots leaves all of them in the
            // unselected colour.
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == position) 0xFF1E5BC6.toInt() else 0xFFC5CCD6.toInt())
            }
        }
    }
}
