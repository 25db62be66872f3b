/*
 * Lets an FxDealViewModel observe account selections: kind 0 forwards the FxAccountListItem to
 * onFromAccountSelected, and any other kind forwards it to onToAccountSelected.
 */
package ru.cyritec.fx_online.presentation.fragment.exchange;

import androidx.lifecycle.Observer;

import ru.cyritec.base_interfaces.fx_online.FxAccountListItem;

public final class FxDealViewModelAccountObserver implements Observer {
    public final int kind;
    public final FxDealViewModel model;

    public FxDealViewModelAccountObserver(FxDealViewModel fxDealViewModel, int i) {
        this.kind = i;
        this.model = fxDealViewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        FxDealViewModel fxDealViewModel = this.model;
        // Both branches cast to FxAccountListItem, so the two observer instances differ only in
        // which handler they reach.
        switch (i) {
            case 0:
                FxDealViewModel.onFromAccountSelected(fxDealViewModel, (FxAccountListItem) obj);
                return;
            default:
                FxDealViewModel.onToAccountSelected(fxDealViewModel, (FxAccountListItem) obj);
                return;
        }
    }
}
