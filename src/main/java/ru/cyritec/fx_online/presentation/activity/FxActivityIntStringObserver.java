/*
 * Forwards each LiveData emission to one of two static FxActivity handlers, picked by the kind
 * given at construction: kind 0 casts the value to Integer for onDestinationChanged, and any other
 * kind casts it to String for onFragmentTagChanged.
 */
package ru.cyritec.fx_online.presentation.activity;

import androidx.lifecycle.Observer;

public final class FxActivityIntStringObserver implements Observer {
    public final int kind;
    public final FxActivity activity;

    public FxActivityIntStringObserver(FxActivity fxActivity, int i) {
        this.kind = i;
        this.activity = fxActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        FxActivity fxActivity = this.activity;
        switch (i) {
            case 0:
                FxActivity.onDestinationChanged(fxActivity, (Integer) obj);
                return;
            default:
                FxActivity.onFragmentTagChanged(fxActivity, (String) obj);
                return;
        }
    }
}
