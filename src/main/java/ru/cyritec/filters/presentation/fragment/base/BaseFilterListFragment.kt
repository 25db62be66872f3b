/*
 * Wires a RecyclerView into the base list fragment, with optional endless paging. initPaging must
 * run after the layout manager is set and before setAdapter: it casts the current layout manager,
 * and setAdapter attaches the scroll listener only if it already exists. clearItems resets the
 * listener's page state whenever the list is emptied.
 */
package ru.cyritec.filters.presentation.fragment.base

import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseListFragment
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.mobile.kit.utils.EndlessScrollListener

abstract class BaseFilterListFragment<T : Any, VM : BaseListViewModel<T, *>> : BaseListFragment<T, VM>() {

    lateinit var endLess: EndlessScrollListener

    abstract val rvMainView: RecyclerView?
    abstract val rlProgressView: RelativeLayout?
    private val isEndless get() = ::endLess.isInitialized


    override fun changeStatus(status: Status) {
        rlProgressView?.isVisible = status == Status.LOADING
    }

    override fun clearItems() {
        if (isEndless) endLess.resetState()
        super.clearItems()
    }


    override fun initLayoutManager() {
        // Keeps a layout manager that is already set instead of replacing it.
        rvMainView?.run { if (layoutManager == null) layoutManager = lManager }
    }

    fun initPaging() {
        // Throws if the RecyclerView is absent or its layout manager is not a LinearLayoutManager.
        endLess = object : EndlessScrollListener(rvMainView?.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) = loadNext()
            override fun onScroll(scrolling: Boolean) {}
        }
    }

    open fun onBack() = Unit

    override fun isAdapterNotImpl(): Boolean = rvMainView?.adapter == null

    override fun setAdapter() {
        rvMainView?.adapter = adapter
        if (isEndless) rvMainView?.addOnScrollListener(endLess)
    }

}
