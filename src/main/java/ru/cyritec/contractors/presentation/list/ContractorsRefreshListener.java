/*
 * Handles swipe-to-refresh for either the contractors list or the contractor selection sheet,
 * passing the fragment and its view binding to that screen's static refresh handler, chosen by
 * type.
 */
package ru.cyritec.contractors.presentation.list;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.contractors.databinding.DialogContreactorSelectBinding;
import ru.cyritec.contractors.databinding.FragmentContractorsListBinding;
import ru.cyritec.contractors.presentation.select.ContractorsSelectSheetFragment;

public final class ContractorsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /** Selects which fragment handles the refresh. */
    public final int type;
    /**
     * Must be the binding class matching type: FragmentContractorsListBinding for 0,
     * DialogContreactorSelectBinding otherwise, or onRefresh throws ClassCastException.
     */
    public final ViewBinding binding;
    public final Fragment fragment;

    /**
     * The binding is kept as ViewBinding and is narrowed only when onRefresh casts it.
     */
    public ContractorsRefreshListener(Fragment fragment, ViewBinding viewBinding, int i) {
        this.type = i;
        this.binding = viewBinding;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        ViewBinding viewBinding = this.binding;
        Fragment fragment = this.fragment;
        switch (this.type) {
            case 0:
                ContractorsListFragment.onRefreshContractors((ContractorsListFragment) fragment, (FragmentContractorsListBinding) viewBinding);
                return;
            // Every nonzero type goes here, requiring a ContractorsSelectSheetFragment together
            // with its selection-dialog binding.
            default:
                ContractorsSelectSheetFragment.onRefresh((ContractorsSelectSheetFragment) fragment, (DialogContreactorSelectBinding) viewBinding);
                return;
        }
    }
}
