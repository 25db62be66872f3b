/*
 * Dismiss listener that notifies either PaymentSbpActivity or SigningDocumentsFragment, chosen by
 * action code. It keeps no reference to either, so each handler receives only the dismissed
 * dialog.
 */
package ru.cyritec.sbp.presentation.payment;

import android.content.DialogInterface;

import ru.cyritec.signing_documents.presentation.fragment.SigningDocumentsFragment;

public final class PaymentDismissListener implements DialogInterface.OnDismissListener {
    public final int action;

    public PaymentDismissListener(int action) {
        this.action = action;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Code 0 reaches the payment activity handler. Every other code goes to the signing
        // documents fragment.
        switch (action) {
            case 0:
                PaymentSbpActivity.onDialogDismissed(dialog);
                return;
            default:
                SigningDocumentsFragment.onSubsNoKeyDialogDismiss(dialog);
        }
    }
}
