package ru.cyritec.contractors.presentation.list;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import k2.a_2;

import ru.cyritec.contractors.databinding.DialogContreactorSelectBinding;
import ru.cyritec.contractors.databinding.FragmentContractorsListBinding;
import ru.cyritec.contractors.presentation.select.ContractorsSelectSheetFragment;

/**
 * The binding and the fragment must belong together. Type 0 needs a ContractorsListFragment with a
 * FragmentContractorsListBinding, and any other type needs a ContractorsSelectSheetFragment with a
 * DialogContreactorSelectBinding. A mismatch throws ClassCastException on refresh.
 */
public final class ContractorsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /** Selects which fragment handles the refresh. */
    public final int type;
    public final a_2 binding;
    public final Fragment fragment;

    /**
     * The binding is kept as a_2 and is narrowed only when onRefresh casts it.
     */
    public ContractorsRefreshListener(Fragment fragment, a_2 viewBinding, int i) {
        this.type = i;
        this.binding = viewBinding;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        a_2 viewBinding = this.binding;
        Fragment fragment = this.fragment;
        switch (this.type) {
            case 0:
                ContractorsListFragment.onRefreshContractors((ContractorsListFragment) fragment, (FragmentContractorsListBinding) viewBinding);
                return;
            default:
                ContractorsSelectSheetFragment.onRefresh((ContractorsSelectSheetFragment) fragment, (DialogContreactorSelectBinding) viewBinding);
                return;
        }
    }
}
