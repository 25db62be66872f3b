/*
 * Binds a fixed RecyclerView to the item-list base fragment. A layout manager is set only if none
 * exists, the adapter is attached again whenever the view holds a different one, and every data
 * change redraws the whole list. Reload requests go straight to the view model.
 */
package ru.cyritec.filters.presentation.fragment.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.fragment.base.BaseItemListFragment
import ru.cyritec.base.ui.viewmodel.base.BaseItemsStateViewModel

abstract class BaseFiltersFragment<T : Any, VM : BaseItemsStateViewModel<T, *>> :
    BaseItemListFragment<T, VM>() {

    abstract val rmMainView: RecyclerView


    abstract fun onSave()


    override fun onReloadData() {
        viewModel.reloadData()
    }

    override fun initLayoutManager() {
        if (rmMainView.layoutManager == null) rmMainView.layoutManager = lManager
    }

    override fun isAdapterNotImpl(): Boolean = rmMainView.adapter == null || rmMainView.adapter != adapter


    @SuppressLint("NotifyDataSetChanged")
    override fun dataSetChanged(its: List<BaseItem<T>>, isNew: Boolean) {
        // its and isNew are ignored, so every change rebinds all rows.
        adapter?.notifyDataSetChanged()
    }


    override fun setAdapter() {
        rmMainView.adapter = adapter
    }

}
