/*
 * Extends the status filter sheet by hiding the document-type row and giving it a multi-select
 * picker keyed "filterTypes", preselected with the view model's selected types. getArgBundle packs
 * a data payload and a sign-send flag into arguments. After the parent setup, initUi reads that
 * flag and calls the initSignSend hook unless the flag is explicitly false.
 */
package ru.cyritec.filters.presentation.fragment.base

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import ru.cyritec.filters.R
import ru.cyritec.filters.data.FiltersBase
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersAccountSheetViewModel
import ru.cyritec.filters.view.FilterView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

abstract class BaseAccountsFiltersSheetFragment<O : FiltersBase, T : BaseFiltersAccountSheetViewModel<*>> : BaseStatusFiltersSheetFragment<O, T>() {

    companion object {
        const val DATA = "data"

        private const val ARG_SIGN_SEND = "argSignSend"
    }

    /**
     * Builds the bundle that initUi reads back; the flag's key is private, so callers set it only
     * through this method.
     */
    fun getArgBundle(data: Any?, isSignSend: Boolean): Bundle {
        return bundleOf(
            DATA to data,
            ARG_SIGN_SEND to isSignSend,
        )
    }

    override fun initUi(view: View) {
        super.initUi(view)
        fvTypeDocView?.run {
            // The row starts hidden here, so its click listener matters only once something makes
            // it visible again.
            visibility = View.GONE
            setDebouncedClickListener {
                openMulti(
                    getString(R.string.filters_root_type_doc_title_short),
                    "filterTypes",
                    viewModel.getSelectedTypes(),
                )

            }
        }
        // Missing arguments still lead to the sign-send setup
        if (arguments?.getBoolean(ARG_SIGN_SEND, false) == false) return
        initSignSend()
    }


    /**
     * Empty hook that runs last in initUi whenever the sign-send flag is not false.
     */
    open fun initSignSend() {}

}
