/*
 * Routes one dialog-dismiss callback to one of three static handlers, chosen by the integer given
 * at construction, so a single listener class serves several screens.
 */
package ru.cyritec.products.presentation;

import android.content.DialogInterface;

import ru.cyritec.sbp.presentation.payment.PaymentSbpActivity;
import ru.cyritec.signing_documents.presentation.fragment.SigningDocumentsFragment;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int type;

    public DismissDispatcher(int i) {
        this.type = i;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                ProductsFragment.onDialogDismiss(dialogInterface);
                return;
            case 1:
                PaymentSbpActivity.onErrorDialogCancel(dialogInterface);
                return;
            // Any type other than 0 or 1, including negative values, falls through to the
            // signing-documents handler.
            default:
                SigningDocumentsFragment.onErrorDialogDismiss(dialogInterface);
                return;
        }
    }
}
