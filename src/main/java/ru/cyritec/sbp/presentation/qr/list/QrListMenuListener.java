/*
 * One object serves as both the toolbar menu listener and an activity-result callback for
 * QrListFragment, forwarding each event to a static handler along with the fragment.
 */
package ru.cyritec.sbp.presentation.qr.list;

import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

public final class QrListMenuListener implements Toolbar.OnMenuItemClickListener, ActivityResultCallback {
    public final QrListFragment fragment;

    public QrListMenuListener(QrListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The result is cast to Boolean, so the callback must be registered with a contract whose
        // output is Boolean. Any other type throws ClassCastException here.
        QrListFragment.onPreviewQrResult(fragment, (Boolean) result);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The handler's return value tells the toolbar whether the click was consumed.
        return QrListFragment.onMenuItemClick(fragment, item);
    }
}
