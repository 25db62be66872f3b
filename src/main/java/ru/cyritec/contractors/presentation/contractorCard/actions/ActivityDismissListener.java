/*
 * Dispatches a dialog's dismiss event to a static handler on one of two activities, chosen by
 * type, passing along a stored boolean and the dismissed dialog.
 */
package ru.cyritec.contractors.presentation.contractorCard.actions;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import ru.cyritec.main_page.presentation.MainPageActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    /** Selects which activity handler receives the dismiss event. */
    public final int type;
    /**
     * Handed through unchanged as the first argument of whichever handler runs; this class never
     * reads it itself.
     */
    public final boolean flag;
    public final AppCompatActivity activity;

    public ActivityDismissListener(boolean z, AppCompatActivity appCompatActivity, int i) {
        this.type = i;
        this.flag = z;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int type = this.type;
        boolean flag = this.flag;
        AppCompatActivity activity = this.activity;
        switch (type) {
            case 0:
                AddContractorFieldFormActivity.onErrorDialogDismissed(flag, (AddContractorFieldFormActivity) activity, dialogInterface);
                return;
            // Every type except 0 goes here, so the stored activity must then be a
            // MainPageActivity or the cast throws.
            default:
                MainPageActivity.dismissMessageErrorDialog(flag, (MainPageActivity) activity, dialogInterface);
                return;
        }
    }
}
