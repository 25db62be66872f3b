package ru.cyritec.mobile.kit.utils

import androidx.viewpager.widget.ViewPager

/**
 * ViewPager.OnPageChangeListener with empty defaults, so a caller overrides only what it needs.
 */
interface BasePageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
