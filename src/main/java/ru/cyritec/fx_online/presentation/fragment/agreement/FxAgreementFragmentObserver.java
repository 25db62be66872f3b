package ru.cyritec.fx_online.presentation.fragment.agreement;

import androidx.lifecycle.Observer;

/**
 * This observer takes Boolean values for FxAgreementFragment. Kind 0 is loading and 1 is sign
 * timeout. Any other value goes to the rights check.
 */
public final class FxAgreementFragmentObserver implements Observer {
    public final int kind;
    public final FxAgreementFragment fragment;

    public FxAgreementFragmentObserver(FxAgreementFragment fxAgreementFragment, int i) {
        this.kind = i;
        this.fragment = fxAgreementFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        FxAgreementFragment fxAgreementFragment = this.fragment;
        // All three branches cast to Boolean, so a null emission reaches the timeout and rights
        // handlers as null, not false; onLoading takes a plain boolean and throws on null.
        switch (i) {
            case 0:
                fxAgreementFragment.onLoading((Boolean) obj);
                return;
            case 1:
                fxAgreementFragment.onSignTimeout((Boolean) obj);
                return;
            default:
                fxAgreementFragment.onRightsCheck((Boolean) obj);
                return;
        }
    }
}
