package ru.cyritec.base.ui.fragment.base

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.cyritec.base.ui.viewmodel.base.BaseItemsViewModel

@Suppress("UNCHECKED_CAST")
abstract class BaseItemsFragment<T : Any, VM : BaseItemsViewModel<T, *>> : BaseVmFragment<VM>() {

    open fun isAdapterNotImpl(): Boolean = true

    /**
     * This initializer runs at construction, when activity is still null.
     */
    open var lManager: LinearLayoutManager? = LinearLayoutManager(activity)

    var adapter: ListAdapter<T, *>? = null

    abstract fun initLayoutManager()

    abstract fun setAdapter()

    abstract fun initAdapter()

    open fun dataSetChanged(its: List<T>, isFirstLoad: Boolean) {
        if (isFirstLoad || its.isEmpty()) {
            adapter?.notifyDataSetChanged()
        } else {
            // Only the last page (up to 20 items) is refreshed
            val startPosition = if (its.size < 20) 0 else (its.size - 20)
            // Example: with 50 items the range starts at 30; under 20 items it starts at 0. The
            // range runs from that start to the adapter's last item.
            adapter?.let { adapter ->
                val count = adapter.itemCount - startPosition
                if (count > 0) adapter.notifyItemRangeChanged(startPosition, count)
            }
        }
    }

    open fun isEmptyData(): Boolean {
        return typedViewModel.itemsList.isNullOrEmpty()
    }

    open fun setItems(list: List<T>?) {
        // A null list is ignored and the adapter keeps its current items.
        list ?: return
        adapter?.submitList(list)
    }

    override fun initListeners() {
        super.initListeners()
        typedViewModel.items.observe(viewLifecycleOwner, obsData)
    }

    override fun initData() {
        initLayoutManager()
    }

    open fun afterUpdateAdapter() {

    }

    open fun setData(its: List<T>) {
        // A null adapter marks the first load. onReloadData clears it, so the next emission builds
        // a new adapter and refreshes everything.
        val isFirstLoad = adapter == null
        if (isFirstLoad) {
            initAdapter()
        }
        // This runs on every emission unless a subclass returns false here.
        if (isAdapterNotImpl()) {
            setAdapter()
        }
        setItems(its)
        dataSetChanged(its, isFirstLoad)
        afterUpdateAdapter()
    }

    override fun onReloadData() {
        adapter = null
        typedViewModel.reloadData()
    }

    private val obsData = Observer<List<T>> { allItems ->
        setData(allItems)
    }

    override fun onDestroyView() {
        // Removing this single observer instance undoes the registration made in initListeners.
        typedViewModel.items.removeObserver(obsData)
        // The old view keeps its layout manager; the next view of this fragment gets its own.
        lManager = LinearLayoutManager(activity)
        super.onDestroyView()
    }

    /**
     * Create new refresh listener for [androidx.swiperefreshlayout.widget.SwipeRefreshLayout]
     */
    val refListener by lazy {
        SwipeRefreshLayout.OnRefreshListener {
            onReloadData()
        }
    }

    /**
     * Clear items
     */
    open fun clearItems() {
        typedViewModel.clearData()
    }

}
