/*
 * A single object serving as both an activity result callback and a toolbar menu listener over the
 * same captured fragment; each interface method casts the fragment to the one screen it serves.
 */
package ru.cyritec.paycontrol.presentation.fragment;

import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import ru.cyritec.base.ui.fragment.base.BaseVmFragment;

public final class ToolbarResultListener implements ActivityResultCallback, Toolbar.OnMenuItemClickListener {
    public final BaseVmFragment fragment;

    public ToolbarResultListener(BaseVmFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Valid only when the fragment is an OTPFragment and the result is a String; otherwise the
     * cast throws ClassCastException.
     */
    @Override
    public final void onActivityResult(Object value) {
        OTPFragment.setPinText((OTPFragment) fragment, (String) value);
    }

    /**
     * Returns whatever handleFaqMenuItem reports, which the toolbar reads as whether the click was
     * consumed; the fragment must be a SubscribesFragment.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return SubscribesFragment.handleFaqMenuItem((SubscribesFragment) fragment, item);
    }
}
