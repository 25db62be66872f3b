/*
 * Click listener that keeps a list captured at creation and hands both it and the clicked view to
 * a static SigningDocumentsFragment handler chosen by classId.
 */
package ru.cyritec.signing_documents.presentation.fragment;

import android.view.View;

import java.util.List;

public final class SigningDocumentsListClickListener implements View.OnClickListener {
    // Selects which fragment handler this listener dispatches to.
    public final int classId;
    public final SigningDocumentsFragment fragment;
    /**
     * The reference is stored as given rather than copied, so changes made to that list after
     * construction are what the handler sees at click time.
     */
    public final List items;

    public SigningDocumentsListClickListener(SigningDocumentsFragment signingDocumentsFragment, List list, int classId) {
        this.classId = classId;
        this.fragment = signingDocumentsFragment;
        this.items = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 sends the list to onSendDialogClick; any other classId sends it to onToTemplateClick.
        switch (this.classId) {
            case 0:
                SigningDocumentsFragment.onSendDialogClick(this.fragment, this.items, view);
                return;
            default:
                SigningDocumentsFragment.onToTemplateClick(this.fragment, this.items, view);
                return;
        }
    }
}
