/*
 * Routes a dialog button click to one of three static FormFragment handlers, chosen by the integer
 * id fixed at construction; the fragment, the dialog and the clicked button index are passed
 * through unchanged.
 */
package ru.cyritec.payment_forms.presentation.fragments.form;

import android.content.DialogInterface;

public final class FormDialogClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final FormFragment fragment;

    public FormDialogClickListener(FormFragment formFragment, int i) {
        this.id = i;
        this.fragment = formFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Any id other than 0 or 1, for example 2 or -1, falls through to the success-dialog
        // handler.
        switch (this.id) {
            case 0:
                FormFragment.onPaymentEditDialogConfirmed(this.fragment, dialogInterface, i);
                return;
            case 1:
                FormFragment.onFinishDialogConfirmed(this.fragment, dialogInterface, i);
                return;
            default:
                FormFragment.onSuccessDialogConfirmed(this.fragment, dialogInterface, i);
                return;
        }
    }
}
