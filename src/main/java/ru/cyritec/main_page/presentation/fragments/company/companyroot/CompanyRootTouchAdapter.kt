/*
 * Touch hook for the main list that acts on a finger lift over decor views. When the lift lands on
 * imgTop or txtHeader, it consumes the event. A hit on imgTop also scrolls the list back to the
 * first item.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.main_page.R
import ru.cyritec.mobile.kit.adapter.TouchAdapter

private class CompanyRootTouchAdapter(
    private val fragment: CompanyRootFragment
) : TouchAdapter {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_UP) {
            return fragment.decor?.isViewClicked(e.x, e.y, listOf(R.id.imgTop, R.id.txtHeader))
                ?.run {
                    // Posting the scroll runs it after the current touch dispatch has finished.
                    if (this == R.id.imgTop) fragment.binding.rvMain.post {
                        fragment.binding.rvMain.smoothScrollToPosition(0)
                    }
                    this == R.id.txtHeader || this == R.id.imgTop
                }
                ?: false
        }
        return false
    }
}
