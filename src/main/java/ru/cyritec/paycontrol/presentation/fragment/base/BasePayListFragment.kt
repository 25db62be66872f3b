/*
 * Adapts BaseListFragment to a RecyclerView and an optional progress view that subclasses supply.
 * It implements the base hooks for loading status, layout manager and adapter attachment.
 */
package ru.cyritec.paycontrol.presentation.fragment.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseListFragment
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.mobile.kit.utils.EndlessScrollListener

abstract class BasePayListFragment<T : Any, VM : BaseListViewModel<T, *>> :
    BaseListFragment<T, VM>() {

    lateinit var endLess: EndlessScrollListener

    abstract val rvMainView: RecyclerView
    abstract val rlProgressView: View?

    override fun changeStatus(status: Status) {
        // A null progress view is skipped. Otherwise it is visible only for LOADING and GONE for
        // every other status.
        rlProgressView?.run {
            visibility = if (status == Status.LOADING) View.VISIBLE else View.GONE
        }
    }

    override fun initLayoutManager() {
        // A layout manager already set on the RecyclerView is kept; lManager is assigned only when
        // there is none.
        if (rvMainView.layoutManager == null)
            rvMainView.layoutManager = lManager
    }

    override fun isAdapterNotImpl(): Boolean {
        // True when no adapter is set, or when the one set is not equal to adapter.
        return rvMainView.adapter == null || rvMainView.adapter != adapter
    }

    override fun setAdapter() {
        rvMainView.setAdapter(adapter)
    }
}
