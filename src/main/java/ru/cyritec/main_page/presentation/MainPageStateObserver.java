/*
 * Routes a LiveData value to the MainPageActivity rendering callbacks, picked by the type fixed at
 * construction: type 0 expects a MainPageState and every other type a Status.
 */
package ru.cyritec.main_page.presentation;

import androidx.lifecycle.Observer;

import ru.cyritec.base.ui.Status;

public final class MainPageStateObserver implements Observer {
    /* Selects which activity callback receives the observed value. */
    public final int type;

    public final MainPageActivity activity;

    public MainPageStateObserver(MainPageActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                MainPageActivity.renderMainPageState(this.activity, (MainPageState) value);
                return;
            default:
                // The cast is checked only when a value arrives, so pairing a non-zero type with a
                // LiveData of MainPageState throws ClassCastException here.
                MainPageActivity.renderStatus(this.activity, (Status) value);
                return;
        }
    }
}
