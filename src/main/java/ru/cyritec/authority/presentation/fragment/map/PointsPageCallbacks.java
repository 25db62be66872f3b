/*
 * Serves PointsPageActivity as both its toolbar menu listener and an activity-result callback,
 * forwarding each event unchanged to a static activity method. The menu handler's boolean is
 * returned as is, so it decides whether the toolbar treats the click as consumed.
 */
package ru.cyritec.authority.presentation.fragment.map;

import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import ru.cyritec.base.data.database.point.PointData;

public final class PointsPageCallbacks implements Toolbar.OnMenuItemClickListener, ActivityResultCallback {

    public final PointsPageActivity activity;

    public PointsPageCallbacks(PointsPageActivity pointsPageActivity) {
        this.activity = pointsPageActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The result must be a PointData or null; any other type throws ClassCastException.
        PointsPageActivity.onShowAllResult(this.activity, (PointData) obj);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return PointsPageActivity.onMenuItemClick(this.activity, menuItem);
    }
}
