/*
 * Forwards a View click to a static SigningDocumentsFragment handler, picking the target from the
 * classId given to the constructor. The fragment reference is held for as long as the listener
 * lives.
 */
package ru.cyritec.signing_documents.presentation.fragment;

import android.view.View;

public final class SigningDocumentsClickListener implements View.OnClickListener {
    // Selects which fragment handler this listener dispatches to.
    public final int classId;
    public final SigningDocumentsFragment fragment;

    public SigningDocumentsClickListener(SigningDocumentsFragment signingDocumentsFragment, int classId) {
        this.classId = classId;
        this.fragment = signingDocumentsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // classId 0 selects onSelectButtonClick; any other value goes to
        // onDocumentSentButtonClick.
        switch (this.classId) {
            case 0:
                SigningDocumentsFragment.onSelectButtonClick(this.fragment, view);
                return;
            default:
                SigningDocumentsFragment.onDocumentSentButtonClick(this.fragment, view);
                return;
        }
    }
}
