/*
 * Adds a RecyclerView binding, a progress view shown only while loading, and optional endless
 * paging to the generic list fragment. The scroll listener exists only after initPaging runs, so
 * setAdapter and clearEndLess check isEndless before touching it. Subclasses supply the views.
 */
package ru.cyritec.common_ui_info.presentation.fragment.base

import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseListFragment
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.mobile.kit.utils.EndlessScrollListener

abstract class BaseInfoListFragment<T : Any, VM : BaseListViewModel<T, *>> : BaseListFragment<T, VM>() {

    lateinit var endLess: EndlessScrollListener

    abstract val rvMainView: RecyclerView?

    abstract val rlProgressView: View?

    private val isEndless get() = ::endLess.isInitialized

    open fun initPaging() {
        // The layout manager must already be set and must be a LinearLayoutManager, or this cast
        // throws.
        endLess = object : EndlessScrollListener(rvMainView?.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // The page number and item count are ignored, and each trigger just requests the
                // next page.
                loadNext()
            }

            override fun onScroll(isScrolling: Boolean) {}
        }
    }

    override fun isAdapterNotImpl(): Boolean {
        // True when no adapter is attached or a different adapter instance is attached, such as a
        // newly created one.
        return rvMainView?.adapter == null || rvMainView?.adapter != adapter
    }

    override fun setAdapter() {
        rvMainView?.adapter = adapter
        if (isEndless) {
            rvMainView?.addOnScrollListener(endLess)
        }
    }

    fun clearEndLess() {
        if (isEndless) {
            endLess.resetState()
        }
    }

    override fun initLayoutManager() {
        if (rvMainView?.layoutManager == null)
            rvMainView?.layoutManager = lManager
    }

    override fun clearItems() {
        // The paging state is reset along with the items.
        clearEndLess()
        super.clearItems()
    }

    override fun changeStatus(status: Status) {
        when (status) {
            Status.LOADING -> {
                rlProgressView?.visibility = View.VISIBLE
            }

            else -> {
                rlProgressView?.visibility = View.GONE
            }
        }
    }
}
