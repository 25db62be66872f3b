package ru.cyritec.signing_documents.presentation.fragment;

import kotlin.Pair;

/**
 * Routes an activity result to one of two fragment handlers chosen by classId.
 */
public final class SigningDocumentsResultCallback implements androidx.activity.result.ActivityResultCallback {
    // Selects which fragment handler this callback dispatches to.
    public final int classId;
    public final SigningDocumentsFragment fragment;

    public SigningDocumentsResultCallback(SigningDocumentsFragment signingDocumentsFragment, int classId) {
        this.classId = classId;
        this.fragment = signingDocumentsFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.classId) {
            // With classId 0 the result must be a Boolean.
            case 0:
                SigningDocumentsFragment.onRefundResult(this.fragment, (Boolean) obj);
                return;
            // Any other classId lands here, and the result must then be a Pair or the cast throws
            // ClassCastException.
            default:
                SigningDocumentsFragment.onPayControlResult(this.fragment, (Pair) obj);
                return;
        }
    }
}
