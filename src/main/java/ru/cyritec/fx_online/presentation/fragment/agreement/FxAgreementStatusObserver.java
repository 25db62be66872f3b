/*
 * Dispatches LiveData values to instance handlers on one FxAgreementFragment, chosen by the kind
 * fixed in the constructor: 0 for errors, 1 for the document sign status, and any other kind for
 * the rights check.
 */
package ru.cyritec.fx_online.presentation.fragment.agreement;

import androidx.lifecycle.Observer;

import ru.cyritec.fx_online.data.entities.deal.DocumentSignStatus;

public final class FxAgreementStatusObserver implements Observer {
    public final int kind;
    public final FxAgreementFragment fragment;

    public FxAgreementStatusObserver(FxAgreementFragment fxAgreementFragment, int i) {
        this.kind = i;
        this.fragment = fxAgreementFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        FxAgreementFragment fxAgreementFragment = this.fragment;
        switch (i) {
            case 0:
                fxAgreementFragment.onError((Throwable) obj);
                return;
            case 1:
                fxAgreementFragment.onDocumentSign((DocumentSignStatus) obj);
                return;
            // Every kind other than 0 and 1 lands here, so a misnumbered observer casts its value
            // to Boolean and throws ClassCastException if it is not one.
            default:
                fxAgreementFragment.onRightsCheck((Boolean) obj);
                return;
        }
    }
}
