/*
 * Forwards LiveData values to an FxHistoryFragment: kind 0 treats the value as a loading flag for
 * showLoading, and any other kind treats it as FxHistoryFilters and hands it to updateFilterCount.
 */
package ru.cyritec.fx_online.presentation.fragment.history;

import androidx.lifecycle.Observer;

import ru.cyritec.filters.data.FxHistoryFilters;

public final class FxHistoryFragmentObserver implements Observer {
    public final int kind;
    public final FxHistoryFragment fragment;

    public FxHistoryFragmentObserver(FxHistoryFragment fxHistoryFragment, int i) {
        this.kind = i;
        this.fragment = fxHistoryFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        FxHistoryFragment fxHistoryFragment = this.fragment;
        // A value that does not match the branch's cast type throws ClassCastException before the
        // handler runs.
        switch (i) {
            case 0:
                FxHistoryFragment.showLoading(fxHistoryFragment, (Boolean) obj);
                return;
            default:
                FxHistoryFragment.updateFilterCount(fxHistoryFragment, (FxHistoryFilters) obj);
                return;
        }
    }
}
