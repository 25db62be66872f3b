/*
 * Routes a click to a static RefundActivity handler picked by the mode fixed at construction,
 * passing along the stored activity and the clicked view.
 */
package ru.cyritec.sbp.presentation.refund;

import android.view.View;

import androidx.annotation.NonNull;

public final class RefundClickListener implements View.OnClickListener {
    @NonNull
    public final RefundActivity activity;

    // Selects which RefundActivity handler receives the click.
    public final int mode;

    public RefundClickListener(
            @NonNull RefundActivity activity,
            int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: RefundActivity.onNavigateBack(activity, v);
                break;
            // Every mode other than 0 lands here, so a new handler needs its own case.
            default: RefundActivity.onRejectClosed(activity, v);
                break;
        }
    }
}
