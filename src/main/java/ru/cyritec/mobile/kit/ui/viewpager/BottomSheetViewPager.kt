package ru.cyritec.mobile.kit.ui.viewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * A pager inside a bottom sheet: the sheet finds its scrolling child again whenever the page
 * changes, so the shown page's list scrolls the sheet.
 */
class BottomSheetViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                (0 until childCount).forEach { getChildAt(it).isNestedScrollingEnabled = false }
                post { requestLayout() }
            }
        })
    }
}
