/*
 * Connects the generic list fragment to a RecyclerView and progress view that each subclass
 * supplies, and can add endless paging. initPaging reads the RecyclerView's layout manager, so it
 * has to run after that manager is set. setAdapter only attaches the scroll listener if initPaging
 * has already run. Clearing items also resets the paging state.
 */
package ru.cyritec.rate.presentation.fragment.base

import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseListFragment
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.mobile.kit.utils.EndlessScrollListener

abstract class BaseRateListFragment<T : Any, VM : BaseListViewModel<T, *>> : BaseListFragment<T, VM>() {

    abstract val rvMainView: RecyclerView?

    abstract val rlProgressView: RelativeLayout?

    lateinit var endLess: EndlessScrollListener

    /**
     * True only after initPaging has assigned endLess.
     */
    private val isEndless
        get() = ::endLess.isInitialized

    /**
     * Also true when the subclass has no RecyclerView.
     */
    override fun isAdapterNotImpl() = rvMainView?.adapter == null

    override fun setAdapter() {
        rvMainView?.adapter = adapter
        if (isEndless) {
            rvMainView?.addOnScrollListener(endLess)
        }
    }

    override fun initLayoutManager() {
        rvMainView?.let {
            // Keeps a layout manager already on the view and only fills in lManager when there is
            // none.
            if (it.layoutManager == null) {
                it.layoutManager = lManager
            }
        }
    }

    override fun changeStatus(status: Status) {
        rlProgressView?.isVisible = status == Status.LOADING
    }

    fun initPaging() {
        // The cast throws if the layout manager is missing or is not a LinearLayoutManager.
        endLess = object : EndlessScrollListener(rvMainView?.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) =
                loadNext()

            override fun onScroll(up: Boolean) {}
        }
    }

    fun clearEndLess() {
        if (isEndless) {
            endLess.resetState()
        }
    }

    override fun clearItems() {
        // Resets the scroll listener's page count before the items go, so loading starts again
        // from the beginning.
        clearEndLess()
        super.clearItems()
    }

}
