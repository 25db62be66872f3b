/*
 * Drives a list screen with two RecyclerViews: a top list and a main list that can page without
 * end. The top list is filled through obsTopData, which calls setTopData. That method makes the
 * top adapter once through the initTopAdapter hook, attaches it to rvTopView, submits the items,
 * notifies, then calls afterUpdateAdapter. Paging needs initLayoutManager, then initPaging, then
 * setAdapter, since setAdapter adds the scroll listener only if initPaging has already made it.
 * clearItems resets the listener before the base class clears its items.
 */
package ru.cyritec.main_page.presentation.fragments.base

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.fragment.base.BaseItemListFragment
import ru.cyritec.base.ui.viewmodel.base.BaseItemsStateViewModel
import ru.cyritec.mobile.kit.utils.EndlessScrollListener

abstract class BaseGroupFragment<T : Any, VM : BaseItemsStateViewModel<T, *>> :
    BaseItemListFragment<T, VM>() {

    /**
     * Subclasses assign this in initTopAdapter, and while it is null setTopData treats the next
     * emission as the first one.
     */
    var adapterTop: ListAdapter<BaseItem<T>, *>? = null
    private var endLess: EndlessScrollListener? = null
    /**
     * Meant to be observed on the top items, so that each emitted list goes through setTopData.
     */
    val obsTopData = Observer<List<BaseItem<T>>> { its -> setTopData(its) }

    override fun initLayoutManager() {
        if (rvMainView?.layoutManager == null) {
            rvMainView?.layoutManager = lManager
        }
        if (rvTopView?.layoutManager == null) {
            rvTopView?.layoutManager = lManager
        }
    }

    override fun setAdapter() {
        rvMainView?.adapter = adapter
        // The listener is added only if initPaging ran before this call; if initPaging runs later,
        // nothing attaches the listener here.
        if (isEndless())
            rvMainView?.addOnScrollListener(endLess!!)
    }

    override fun dataSetChanged(its: List<BaseItem<T>>, isFirst: Boolean) {
        adapter?.notifyDataSetChanged()
    }

    /**
     * The default leaves adapterTop null, so setTopData calls this again on each emission and its
     * safe calls drop the items.
     */
    open fun initTopAdapter() = Unit

    open fun dataTopSetChanged(its: List<BaseItem<T>>, isFirst: Boolean) {
        adapterTop?.notifyDataSetChanged()
    }

    private fun isEndless() = endLess != null

    override fun isAdapterNotImpl(): Boolean {
        // Also true when a different adapter instance is attached, so a replaced adapter gets
        // attached again.
        return (rvMainView?.adapter == null || rvMainView?.adapter != adapter)
    }

    private fun isAdapterTopNotImpl(): Boolean {
        return (rvTopView?.adapter == null || rvTopView?.adapter != adapterTop)
    }

    override fun clearItems() {
        // The listener is reset first, so its state matches the list that is about to be emptied.
        clearEndLess()
        super.clearItems()
    }

    fun clearEndLess() {
        if (isEndless())
            endLess?.resetState()
    }

    abstract val rvTopView: RecyclerView?

    abstract val rvMainView: RecyclerView?

    override fun onReloadData() {
        viewModel.reloadData()
    }

    fun initPaging() {
        // The cast needs a LinearLayoutManager already set on rvMainView; if the manager is null
        // or of another type, this throws.
        endLess = object : EndlessScrollListener(rvMainView?.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                loadNext()
            }

            override fun onScroll(isScrollingDown: Boolean) {
                //ignore
            }
        }
    }

    open fun setTopItems(items: List<BaseItem<T>>?) {
        items?.also { adapterTop?.submitList(it) }
    }

    open fun setTopData(its: List<BaseItem<T>>) {
        // This is read before initTopAdapter runs, so isFirst is true only for the emission that
        // found no adapter.
        val isFirst = adapterTop == null
        if (adapterTop == null) initTopAdapter()
        // The adapter is reattached only when it is missing or replaced, not on every emission.
        if (isAdapterTopNotImpl())
            rvTopView?.adapter = adapterTop
        setTopItems(its)
        dataTopSetChanged(its, isFirst)
        afterUpdateAdapter()
    }

}
