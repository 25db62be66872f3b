package ru.cyritec.signing_documents.presentation.fragment

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.mobile.kit.adapter.TouchAdapter
import ru.cyritec.signing_documents.R

class SigningDocumentsTouchAdapter(
    private val fragment: SigningDocumentsFragment
) : TouchAdapter {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Only ACTION_UP is checked, so other events pass through and the list still scrolls.
        if (e.action == MotionEvent.ACTION_UP) {
            // Taps on the sticky header are consumed; the top button also scrolls the list back to the start
            when (fragment.decor?.isViewClicked(e.x, e.y, listOf(R.id.imgTop))) {
                // Posting runs the scroll after the current touch dispatch finishes.
                R.id.imgTop -> fragment.binding.rvMain.post {
                    fragment.binding.rvMain.smoothScrollToPosition(0)
                }
                R.id.txtHeader -> Unit
                else -> return false
            }
            return true
        }
        return false
    }
}
