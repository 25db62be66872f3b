/*
 * Connects the shared list-screen logic to three views that a subclass supplies: a RecyclerView, a
 * progress layout and an empty-state layout. Each view is nullable, so every call does nothing
 * while its view is absent.
 */
package ru.cyritec.doc_creation.presentation.fragments.base

import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseListFragment
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel

abstract class BaseDocListFragment<T : Any, VM : BaseListViewModel<T, *>> : BaseListFragment<T, VM>() {

    abstract val rvMainView: RecyclerView?
    abstract val rlProgressView: RelativeLayout?
    abstract val txtEmptyView: ConstraintLayout?

    override fun changeStatus(status: Status) {
        rlProgressView?.isVisible = status == Status.LOADING

        // The empty view shows only after loading reaches DONE with no data, so it stays hidden
        // during LOADING.
        txtEmptyView?.isVisible = (isEmptyData() && status == Status.DONE)
    }

    override fun initLayoutManager() {
        if (rvMainView?.layoutManager == null) {
            rvMainView?.layoutManager = lManager
        }
    }

    override fun isAdapterNotImpl(): Boolean {
        // True when the RecyclerView has no adapter or holds a different one, meaning setAdapter
        // still has to run.
        return !(rvMainView?.adapter != null && rvMainView?.adapter == adapter)
    }

    override fun setAdapter() {
        rvMainView?.adapter = adapter
    }

}
