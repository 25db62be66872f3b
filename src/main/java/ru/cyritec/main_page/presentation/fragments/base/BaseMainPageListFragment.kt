/*
 * A single-list base screen. It shows a progress layout only while the status is LOADING and sets
 * the layout manager only if none is set. It attaches the adapter with no paging and counts the
 * adapter as missing only when none is attached.
 */
package ru.cyritec.main_page.presentation.fragments.base

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseListFragment
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel

abstract class BaseMainPageListFragment<T : Any, VM : BaseListViewModel<T, *>> :
    BaseListFragment<T, VM>() {


    override fun changeStatus(status: Status) {
        // Every status other than LOADING, errors included, hides the progress layout.
        rlProgressView?.visibility = if (status == Status.LOADING) View.VISIBLE else View.GONE
    }


    override fun initLayoutManager() {
        rvMainView?.apply {
            if (layoutManager == null) {
                layoutManager = lManager
            }
        }
    }


    override fun setAdapter() {
        rvMainView?.adapter = adapter
    }


    abstract val rlProgressView: RelativeLayout?


    override fun isAdapterNotImpl() = rvMainView?.adapter == null

    abstract val rvMainView: RecyclerView?


}
