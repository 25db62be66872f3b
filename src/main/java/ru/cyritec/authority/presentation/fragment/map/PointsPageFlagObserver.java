/*
 * Receives Boolean emissions for PointsPageActivity and routes them by the selector fixed at
 * construction. Selector 0 calls handleDataUpdate and every other value calls handleLoading, each
 * with the activity and the value. The observed source must emit Boolean or null, or the cast
 * throws.
 */
package ru.cyritec.authority.presentation.fragment.map;

import androidx.lifecycle.Observer;

public final class PointsPageFlagObserver implements Observer {

    public final int selector;

    public final PointsPageActivity activity;

    public PointsPageFlagObserver(PointsPageActivity pointsPageActivity, int selector) {
        this.selector = selector;
        this.activity = pointsPageActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int selector = this.selector;
        PointsPageActivity activity = this.activity;
        switch (selector) {
            case 0: {
                PointsPageActivity.handleDataUpdate(activity, (Boolean) obj);
                return;
            }
            default: {
                PointsPageActivity.handleLoading(activity, (Boolean) obj);
            }
        }
    }
}
