/*
 * Relays four kinds of LiveData values to static FxDealFragment handlers: errors, the exchange
 * rate as a Double, the source account, and whether accounts are selected. The kind passed at
 * construction picks both the handler and the cast.
 */
package ru.cyritec.fx_online.presentation.fragment.exchange;

import androidx.lifecycle.Observer;

import ru.cyritec.base_interfaces.fx_online.FxAccountListItem;

public final class FxDealFragmentObserver implements Observer {
    public final int kind;
    public final FxDealFragment fragment;

    public FxDealFragmentObserver(FxDealFragment fxDealFragment, int i) {
        this.kind = i;
        this.fragment = fxDealFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        FxDealFragment fxDealFragment = this.fragment;
        // Kinds 0, 1 and 2 are matched exactly; every other kind, such as 3, takes the Boolean
        // branch to handleAccountsSelectedChanged.
        switch (i) {
            case 0:
                FxDealFragment.dispatchError(fxDealFragment, (Throwable) obj);
                return;
            case 1:
                FxDealFragment.handleRateChanged(fxDealFragment, (Double) obj);
                return;
            case 2:
                FxDealFragment.handleAccountFromChanged(fxDealFragment, (FxAccountListItem) obj);
                return;
            default:
                FxDealFragment.handleAccountsSelectedChanged(fxDealFragment, (Boolean) obj);
                return;
        }
    }
}
