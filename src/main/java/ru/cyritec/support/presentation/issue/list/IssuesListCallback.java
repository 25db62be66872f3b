/*
 * Forwards events to static handlers on the held IssuesListActivity: activity results go to
 * onCreateIssueResult, and toolbar menu clicks go to onMenuItemClick, whose boolean is returned
 * unchanged.
 */
package ru.cyritec.support.presentation.issue.list;

import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

public final class IssuesListCallback implements Toolbar.OnMenuItemClickListener, ActivityResultCallback {

    public final IssuesListActivity activity;

    public IssuesListCallback(IssuesListActivity issuesListActivity) {
        this.activity = issuesListActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The result is cast to Boolean, so a result of any other type throws ClassCastException.
        IssuesListActivity.onCreateIssueResult(this.activity, (Boolean) obj);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return IssuesListActivity.onMenuItemClick(this.activity, menuItem);
    }
}
