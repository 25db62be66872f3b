/*
 * Routes each observed value to a static FxActivity handler chosen by kind: 0 passes it as a
 * Boolean to onNavPanelLockChanged, and every other kind casts it to Throwable for onErrorChanged,
 * so a value of the wrong type fails with ClassCastException.
 */
package ru.cyritec.fx_online.presentation.activity;

import androidx.lifecycle.Observer;

public final class FxActivityObserver implements Observer {
    public final int kind;
    public final FxActivity activity;

    public FxActivityObserver(FxActivity fxActivity, int i) {
        this.kind = i;
        this.activity = fxActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        FxActivity fxActivity = this.activity;
        switch (i) {
            case 0:
                FxActivity.onNavPanelLockChanged(fxActivity, (Boolean) obj);
                return;
            default:
                FxActivity.onErrorChanged(fxActivity, (Throwable) obj);
                return;
        }
    }
}
