/*
 * Receives Boolean emissions for PointsPageActivity and passes each to one of two activity
 * handlers. Selector 0 goes to handleDataExist and every other value to handleFiltersChanged. The
 * value is cast to Boolean, so the observed source must emit Boolean or null.
 */
package ru.cyritec.authority.presentation.fragment.map;

import androidx.lifecycle.Observer;

public final class PointsPageBooleanObserver implements Observer {

    public final int selector;

    public final PointsPageActivity activity;

    public PointsPageBooleanObserver(PointsPageActivity pointsPageActivity, int selector) {
        this.selector = selector;
        this.activity = pointsPageActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int selector = this.selector;
        PointsPageActivity activity = this.activity;
        switch (selector) {
            case 0: {
                PointsPageActivity.handleDataExist(activity, (Boolean) obj);
                return;
            }
            default: {
                PointsPageActivity.handleFiltersChanged(activity, (Boolean) obj);
            }
        }
    }
}
