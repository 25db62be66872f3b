/*
 * Connects the list hooks overridden from BaseListFragment to a RecyclerView and a progress
 * overlay that each subclass supplies through rvMain and rlProgress.
 */
package ru.cyritec.authority.presentation.fragment.base

import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseListFragment
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.mobile.kit.utils.EndlessScrollListener

abstract class BasePointListFragment<T : Any, VM : BaseListViewModel<T, *>> : BaseListFragment<T, VM>() {

    lateinit var endLess: EndlessScrollListener
    abstract val rlProgress: RelativeLayout
    abstract val rvMain: RecyclerView

    override fun initLayoutManager() {
        // Sets lManager only when the view has no layout manager, so one that is already attached
        // is kept.
        if (rvMain.layoutManager == null) {
            rvMain.layoutManager = lManager
        }
    }

    /**
     * Also true when a different adapter is attached, so a replaced adapter gets set again.
     */
    override fun isAdapterNotImpl(): Boolean = rvMain.adapter == null || rvMain.adapter != adapter

    override fun setAdapter() {
        rvMain.adapter = adapter
    }

    override fun changeStatus(status: Status) {
        // Any status other than LOADING hides the overlay.
        rlProgress.visibility = if (status == Status.LOADING) View.VISIBLE else View.GONE
    }
}
