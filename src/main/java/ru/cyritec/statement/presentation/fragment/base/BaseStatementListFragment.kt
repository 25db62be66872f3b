/*
 * Connects the generic list screen's hooks to a RecyclerView and a loading overlay supplied by
 * subclasses. Every hook uses a safe call, so it does nothing while the subclass reports no view.
 */
package ru.cyritec.statement.presentation.fragment.base

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseListFragment
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel

abstract class BaseStatementListFragment<T : Any, VM : BaseListViewModel<T, *>> : BaseListFragment<T, VM>() {

    abstract val rvMainView: RecyclerView?
    abstract val rlProgressView: RelativeLayout?

    override fun initLayoutManager() {
        rvMainView?.apply {
            // lManager is assigned only when none is set, so calling this again keeps an existing
            // layout manager.
            if (layoutManager == null) {
                layoutManager = lManager
            }
        }
    }

    override fun changeStatus(status: Status) {
        // The overlay is shown only for LOADING. Every other status hides it.
        rlProgressView?.visibility = if (status == Status.LOADING) View.VISIBLE else View.GONE
    }

    override fun isAdapterNotImpl() = rvMainView?.adapter == null

    override fun setAdapter() {
        rvMainView?.adapter = adapter
    }
}
