/*
 * Routes an observed Integer to one of two MainPageActivity static callbacks, chosen by the type
 * set at construction, so one observer class serves both the badge count and the chat count.
 */
package ru.cyritec.main_page.presentation;

import androidx.lifecycle.Observer;

public final class MainPageIntObserver implements Observer {
    /* Selects which activity callback receives the observed value. */
    public final int type;

    public final MainPageActivity activity;

    public MainPageIntObserver(MainPageActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // Only 0 reaches showBadgeCount; any other type goes to onChatCountChanged.
        switch (this.type) {
            case 0:
                MainPageActivity.showBadgeCount(this.activity, (Integer) value);
                return;
            default:
                MainPageActivity.onChatCountChanged(this.activity, (Integer) value);
                return;
        }
    }
}
