/*
 * Routes a click to one of two static handlers on SigningDocumentsFragment, chosen by the classId
 * fixed at construction, so one class can serve two buttons.
 */
package ru.cyritec.signing_documents.presentation.fragment;

import android.view.View;

public final class SigningDocumentsActionClickListener implements View.OnClickListener {
    // Selects which fragment handler this listener dispatches to.
    public final int classId;
    public final SigningDocumentsFragment fragment;

    public SigningDocumentsActionClickListener(SigningDocumentsFragment signingDocumentsFragment, int classId) {
        this.classId = classId;
        this.fragment = signingDocumentsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 selects the remove-success handler. Every other value, negatives included, falls
        // to the signed-dialog handler, and the clicked view is passed through unchanged.
        switch (this.classId) {
            case 0:
                SigningDocumentsFragment.onRemoveSuccessButtonClick(this.fragment, view);
                return;
            default:
                SigningDocumentsFragment.onSignedDialogButtonClick(this.fragment, view);
                return;
        }
    }
}
