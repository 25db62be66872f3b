/*
 * Dialog click listener for PaymentSbpActivity whose handler is fixed by which constructor built
 * it rather than by a passed code. The stored flag goes to the handler together with the dialog
 * and button index.
 */
package ru.cyritec.sbp.presentation.payment;

import android.content.DialogInterface;

public final class PaymentConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int action;

    public final boolean flag;

    public final PaymentSbpActivity activity;

    /**
     * Parameter order picks the action. (flag, activity) sets 0 for onErrorDialogDismissFinish,
     * while (activity, flag) sets 1 for onErrorCallLinksClick, so swapping the arguments at a call
     * site changes the handler.
     */
    public PaymentConfirmDialogListener(boolean flag, PaymentSbpActivity activity) {
        this.action = 0;
        this.flag = flag;
        this.activity = activity;
    }

    public PaymentConfirmDialogListener(PaymentSbpActivity activity, boolean flag) {
        this.action = 1;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                PaymentSbpActivity.onErrorDialogDismissFinish(activity, flag, dialog, which);
                return;
            default:
                PaymentSbpActivity.onErrorCallLinksClick(activity, flag, dialog, which);
        }
    }
}
