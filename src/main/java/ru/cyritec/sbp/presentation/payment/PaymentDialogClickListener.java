/*
 * Routes a dialog button click to one of two PaymentSbpActivity handlers by the action code,
 * passing the activity, dialog and which index.
 */
package ru.cyritec.sbp.presentation.payment;

import android.content.DialogInterface;

public final class PaymentDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public final PaymentSbpActivity activity;

    public PaymentDialogClickListener(PaymentSbpActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Code 0 goes to onNotSbpRegistrationCancel. Any other code goes to onSubsNoKeyConfirm.
        switch (action) {
            case 0:
                PaymentSbpActivity.onNotSbpRegistrationCancel(activity, dialog, which);
                return;
            default:
                PaymentSbpActivity.onSubsNoKeyConfirm(activity, dialog, which);
        }
    }
}
