/*
 * Base fragment for signing lists that connects the list machinery of BaseListFragment to a
 * RecyclerView and action controls that subclasses supply. Subclasses provide the views as
 * nullable properties. Every access is null-safe, so a missing view just skips that step.
 * changeStatus ties the progress indicator and both buttons to the LOADING status.
 */
package ru.cyritec.signing_documents.presentation.fragment.base

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseListFragment
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.mobile.kit.ui.progress.ProgressOperationsView
import ru.cyritec.mobile.kit.utils.EndlessScrollListener

abstract class BaseSignListFragment<T : Any, VM : BaseListViewModel<T, *>> :
    BaseListFragment<T, VM>() {

    abstract val rvMainView: RecyclerView?

    abstract val signButtonView: LinearLayout?
    abstract val secondButtonView: TextView?
    abstract val rlProgressView: ProgressOperationsView?
    abstract val signButtonShadowView: AppCompatImageView?

    override fun initLayoutManager() {
        // Keeps any layout manager that is already attached, so lManager is installed only when
        // none is set.
        if (rvMainView?.layoutManager == null) {
            rvMainView?.layoutManager = lManager
        }
    }

    override fun setAdapter() {
        rvMainView?.adapter = adapter
    }

    override fun isAdapterNotImpl() = rvMainView?.adapter == null

    override fun changeStatus(status: Status) {
        // While LOADING, the progress view is shown and both buttons are disabled; any other
        // status reverses this.
        rlProgressView?.isVisible = status == Status.LOADING
        secondButtonView?.isEnabled = status != Status.LOADING
        signButtonView?.isEnabled = status != Status.LOADING
        signButtonShadowView?.isVisible = secondButtonView?.isEnabled ?: false
    }

    private var endLess: EndlessScrollListener? = null

    fun initPaging() {
        rvMainView?.layoutManager
    }
}
