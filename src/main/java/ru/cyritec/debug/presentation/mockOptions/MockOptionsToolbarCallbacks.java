/*
 * One object tied to a DebugMockOptionsFragment serves two callbacks. Toolbar menu clicks go to
 * onMenuItemClicked, whose boolean reports whether the click was handled. Values delivered through
 * b are cast to Intent and passed to onResult, so any non-Intent value throws ClassCastException.
 */
package ru.cyritec.debug.presentation.mockOptions;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final /* synthetic */ class MockOptionsToolbarCallbacks implements Toolbar.OnMenuItemClickListener, androidx.activity.result.b_2 {
    public final /* synthetic */ DebugMockOptionsFragment fragment;

    public /* synthetic */ MockOptionsToolbarCallbacks(DebugMockOptionsFragment debugMockOptionsFragment) {
        this.fragment = debugMockOptionsFragment;
    }

    @Override // androidx.activity.result.b_2
    public final void b(Object obj) {
        DebugMockOptionsFragment.onResult(this.fragment, (Intent) obj);
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return DebugMockOptionsFragment.onMenuItemClicked(this.fragment, menuItem);
    }
}
