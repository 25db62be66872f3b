/*
 * Forwards four more values from LiveData to static FxDealFragment handlers, picked by the final
 * kind: the working-hours flag, keyboard visibility, the target account, and the loading flag.
 */
package ru.cyritec.fx_online.presentation.fragment.exchange;

import androidx.lifecycle.Observer;

import ru.cyritec.base_interfaces.fx_online.FxAccountListItem;

public final class FxDealStateObserver implements Observer {
    public final int kind;
    public final FxDealFragment fragment;

    public FxDealStateObserver(FxDealFragment fxDealFragment, int i) {
        this.kind = i;
        this.fragment = fxDealFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        FxDealFragment fxDealFragment = this.fragment;
        // Kind 0 handles working hours, 1 keyboard visibility and 2 the target account; any other
        // value, such as 3, casts to Boolean and drives dispatchLoading.
        switch (i) {
            case 0:
                FxDealFragment.handleWorkingHoursChanged(fxDealFragment, (Boolean) obj);
                return;
            case 1:
                FxDealFragment.handleKeyboardVisibility(fxDealFragment, (Boolean) obj);
                return;
            case 2:
                FxDealFragment.handleAccountToChanged(fxDealFragment, (FxAccountListItem) obj);
                return;
            default:
                FxDealFragment.dispatchLoading(fxDealFragment, (Boolean) obj);
                return;
        }
    }
}
