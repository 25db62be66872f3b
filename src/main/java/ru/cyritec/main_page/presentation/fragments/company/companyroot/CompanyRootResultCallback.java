/*
 * Forwards activity results to CompanyRootFragment: type 0 receives the Boolean outcome of the
 * make-payment flow, and any other type receives the OAction from signing documents.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot;

import androidx.activity.result.ActivityResultCallback;

import ru.cyritec.base.util.OAction;

public final class CompanyRootResultCallback implements ActivityResultCallback {
    /* Selects which fragment callback receives the result. */
    public final int type;

    public final CompanyRootFragment fragment;

    public CompanyRootResultCallback(CompanyRootFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.type) {
            case 0:
                CompanyRootFragment.onMakePaymentResult(this.fragment, (Boolean) result);
                return;
            default:
                // The raw result is cast without a check, so a result of another type throws
                // ClassCastException here.
                CompanyRootFragment.onSignDocumentsResult(this.fragment, (OAction) result);
                return;
        }
    }
}
