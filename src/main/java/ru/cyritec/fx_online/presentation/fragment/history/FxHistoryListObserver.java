/*
 * Delivers history data and failures to an FxHistoryFragment: kind 0 passes a raw List to
 * submitHistory, and any other kind passes a Throwable to showError.
 */
package ru.cyritec.fx_online.presentation.fragment.history;

import androidx.lifecycle.Observer;

import java.util.List;

public final class FxHistoryListObserver implements Observer {
    public final int kind;
    public final FxHistoryFragment fragment;

    public FxHistoryListObserver(FxHistoryFragment fxHistoryFragment, int i) {
        this.kind = i;
        this.fragment = fxHistoryFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        FxHistoryFragment fxHistoryFragment = this.fragment;
        switch (i) {
            case 0:
                // The cast is to the raw List type, so element types are not checked here.
                FxHistoryFragment.submitHistory(fxHistoryFragment, (List) obj);
                return;
            default:
                FxHistoryFragment.showError(fxHistoryFragment, (Throwable) obj);
                return;
        }
    }
}
