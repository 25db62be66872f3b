/*
 * Provides a list-fragment base whose RecyclerView may be null, with a default layout manager and
 * optional endless-scroll paging that asks for the next page through loadNext. initLayoutManager
 * must run before initPaging, which reads the manager, and initPaging must run before setAdapter,
 * which attaches the listener only if it exists. clearItems resets the listener's paging state
 * before the base clearing.
 */
package ru.cyritec.cards.presentation.fragment.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.base.ui.fragment.base.BaseListFragment
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.mobile.kit.utils.EndlessScrollListener

abstract class BaseCardListFragment<T : Any, VM : BaseListViewModel<T, *>> : BaseListFragment<T, VM>() {
    abstract val rvMainView: RecyclerView?
    lateinit var endLess: EndlessScrollListener

    /**
     * Paging is optional, and endLess stays unset until initPaging runs, so every use checks this
     * first.
     */
    private fun isEndless() = ::endLess.isInitialized

    override fun clearItems() {
        if (isEndless()) {
            endLess.resetState()
        }
        super.clearItems()
    }

    override fun initLayoutManager() {
        rvMainView?.let {
            if (it.layoutManager == null) {
                it.layoutManager = lManager
            }
        }
    }

    /**
     * Expects the RecyclerView's manager to be a LinearLayoutManager already set by
     * initLayoutManager, otherwise the cast throws.
     */
    open fun initPaging() {
        endLess = object : EndlessScrollListener(rvMainView?.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView
            ) {
                loadNext()
            }

            override fun onScroll(scrolled: Boolean) {}
        }
    }

    override fun isAdapterNotImpl() = rvMainView?.adapter == null

    /**
     * The scroll listener is added only here, so paging set up after this call never triggers
     * loadNext.
     */
    override fun setAdapter() {
        rvMainView?.adapter = adapter
        if (isEndless()) {
            rvMainView?.addOnScrollListener(endLess)
        }
    }
}
