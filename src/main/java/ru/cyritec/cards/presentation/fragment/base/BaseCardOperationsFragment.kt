/*
 * Provides an operations-list fragment base with a required RecyclerView and SwipeRefreshLayout,
 * adding endless paging through loadNext when initPaging is called. While paging is on, the
 * listener also turns pull-to-refresh on only when the list is scrolled to the top. Reloading goes
 * straight to the view model. Call order is initLayoutManager, then initPaging, then setAdapter.
 * clearItems resets the paging counters before the base clearing.
 */
package ru.cyritec.cards.presentation.fragment.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ru.cyritec.base.ui.fragment.base.BaseItemListFragment
import ru.cyritec.base.ui.viewmodel.base.BaseItemsStateViewModel
import ru.cyritec.mobile.kit.utils.EndlessScrollListener

abstract class BaseCardOperationsFragment<T : Any, VM : BaseItemsStateViewModel<T, *>> :
    BaseItemListFragment<T, VM>() {
    abstract val rvMainView: RecyclerView
    abstract fun getSwMainView(): SwipeRefreshLayout
    lateinit var endLess: EndlessScrollListener

    private fun isEndless() = ::endLess.isInitialized

    /**
     * Public so callers can reset paging position without clearing the list, and it does nothing
     * if paging was never set up.
     */
    fun clearEndLess() {
        if (isEndless()) {
            endLess.resetState()
        }
    }

    override fun clearItems() {
        clearEndLess()
        super.clearItems()
    }

    override fun initLayoutManager() {
        if (rvMainView.layoutManager == null) {
            rvMainView.layoutManager = lManager
        }
    }

    fun initPaging() {
        // The cast needs the manager set by initLayoutManager to be a LinearLayoutManager.
        endLess = object : EndlessScrollListener(rvMainView.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView
            ) {
                loadNext()
            }

            override fun onScroll(scrolled: Boolean) {}

            // Keeps the swipe gesture from starting a refresh while the user scrolls back up
            // mid-list.
            override fun onTop(isTop: Boolean) {
                getSwMainView().isEnabled = isTop
            }
        }
    }

    /**
     * Reports true both when no adapter is attached and when a different instance is, so
     * setAdapter rebinds this fragment's adapter.
     */
    override fun isAdapterNotImpl() =
        rvMainView.adapter == null || rvMainView.adapter != adapter

    override fun onReloadData() {
        viewModel.reloadData()
    }

    override fun setAdapter() {
        rvMainView.adapter = adapter
        if (isEndless()) {
            rvMainView.addOnScrollListener(endLess)
        }
    }
}
