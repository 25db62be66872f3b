/*
 * Feeds account-change values into an FxDealViewModel through its static handlers: kind 0 goes to
 * onFromAccountChanged and any other kind to onToAccountChanged. The Selected handlers are reached
 * through FxDealViewModelAccountObserver instead, keeping the changed and selected paths apart.
 */
package ru.cyritec.fx_online.presentation.fragment.exchange;

import androidx.lifecycle.Observer;

import ru.cyritec.base_interfaces.fx_online.FxAccountListItem;

public final class FxDealViewModelObserver implements Observer {
    public final int kind;
    public final FxDealViewModel model;

    public FxDealViewModelObserver(FxDealViewModel fxDealViewModel, int i) {
        this.kind = i;
        this.model = fxDealViewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        FxDealViewModel fxDealViewModel = this.model;
        switch (i) {
            case 0:
                FxDealViewModel.onFromAccountChanged(fxDealViewModel, (FxAccountListItem) obj);
                return;
            default:
                FxDealViewModel.onToAccountChanged(fxDealViewModel, (FxAccountListItem) obj);
                return;
        }
    }
}
