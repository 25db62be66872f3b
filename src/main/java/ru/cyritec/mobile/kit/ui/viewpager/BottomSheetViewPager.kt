package ru.cyritec.mobile.kit.ui.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import kotlin.math.roundToInt

/**
 * A pager inside a bottom sheet: the sheet finds its scrolling child again whenever the page
 * changes, so the shown page's list scrolls the sheet.
 */
class BottomSheetViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    /**
     * Views of hidden pages whose nested scrolling was turned off, so the sheet, which takes the
     * first nested-scrolling view it meets, skips them; turned on again on the next page change.
     */
    private val pausedViews = mutableListOf<View>()

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pausedViews.forEach { it.isNestedScrollingEnabled = true }
                pausedViews.clear()
                val pageWidth = width - paddingLeft - paddingRight + pageMargin
                // Pages lie side by side from paddingLeft; decor views such as tabs are not pages.
                (0 until childCount).map { getChildAt(it) }
                    .filter { !(it.layoutParams as LayoutParams).isDecor && pageWidth > 0 }
                    .filter { ((it.left - paddingLeft).toFloat() / pageWidth).roundToInt() != position }
                    .forEach { pauseNestedScrolling(it) }
                post { requestLayout() }
            }
        })
    }

    private fun pauseNestedScrolling(view: View) {
        if (view.isNestedScrollingEnabled) {
            view.isNestedScrollingEnabled = false
            pausedViews.add(view)
        }
        (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).forEach { pauseNestedScrolling(group.getChildAt(it)) }
        }
    }
}
