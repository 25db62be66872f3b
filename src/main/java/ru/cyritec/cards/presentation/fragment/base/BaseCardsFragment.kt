/*
 * Extends the card list base so that tablets show cards in a two-column grid and other devices use
 * the default lManager. Paging is set up the same way, but the listener gets the manager type that
 * matches the device check.
 */
package ru.cyritec.cards.presentation.fragment.base

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.EndlessScrollListener

abstract class BaseCardsFragment<T : Any, VM : BaseListViewModel<T, *>> : BaseCardListFragment<T, VM>() {
    /**
     * requireContext makes this valid only while the fragment is attached, so both overrides must
     * run after attachment.
     */
    private fun isTablet() = DisplayUtils.isTablet(requireContext())

    override fun initLayoutManager() {
        rvMainView?.let {
            if (it.layoutManager == null) {
                it.layoutManager = if (isTablet()) {
                    GridLayoutManager(activity, 2)
                } else lManager
            }
        }
    }

    override fun initPaging() {
        // The cast follows the same tablet check as initLayoutManager. A manager of the other type
        // set earlier, which initLayoutManager leaves in place, makes this throw.
        endLess = object : EndlessScrollListener(if (isTablet()) {
            rvMainView?.layoutManager as GridLayoutManager
        } else {
            rvMainView?.layoutManager as LinearLayoutManager
        }) {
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
}
