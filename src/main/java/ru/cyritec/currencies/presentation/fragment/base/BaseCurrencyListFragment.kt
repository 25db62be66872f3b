/*
 * Binds the shared item-list fragment behavior to one RecyclerView that each subclass supplies.
 * Reloads are handed to the view model, the adapter and layout manager are attached to that view,
 * and any data change redraws the whole list.
 */
package ru.cyritec.currencies.presentation.fragment.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.fragment.base.BaseItemListFragment
import ru.cyritec.base.ui.viewmodel.base.BaseItemsStateViewModel

abstract class BaseCurrencyListFragment<T : Any, VM : BaseItemsStateViewModel<T, *>> : BaseItemListFragment<T, VM>() {

    abstract val rvMainView: RecyclerView

    override fun onReloadData() {
        viewModel.reloadData()
    }

    /**
     * True when the view has no adapter or holds a different instance from this fragment's
     * adapter.
     */
    override fun isAdapterNotImpl(): Boolean =
        rvMainView.adapter == null || rvMainView.adapter != adapter

    override fun setAdapter() {
        rvMainView.adapter = adapter
    }

    override fun initLayoutManager() {
        // A layout manager already on the view is kept rather than replaced.
        if (rvMainView.layoutManager == null) {
            rvMainView.layoutManager = lManager
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun dataSetChanged(its: List<BaseItem<T>>, isRefresh: Boolean) {
        adapter?.notifyDataSetChanged()
    }
}
