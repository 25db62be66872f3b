/*
 * Forwards an activity result, cast to Boolean, to one of two SelectPaymentFragment handlers
 * chosen by the kind given at construction.
 */
package ru.cyritec.doc_creation.presentation.fragments.select_payment;

import androidx.activity.result.ActivityResultCallback;

public final class SelectPaymentObserver implements ActivityResultCallback {
    public final int kind;
    public final SelectPaymentFragment fragment;

    public SelectPaymentObserver(SelectPaymentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object p0) {
        int i = kind;
        SelectPaymentFragment fragment = this.fragment;
        // Kind 0 goes to onMakePpResult; every other value, not only 1, goes to onFxOnlineResult.
        // A result that is not a Boolean throws ClassCastException.
        switch (i) {
            case 0: {
                SelectPaymentFragment.onMakePpResult(fragment, (Boolean) p0);
                return;
            }
            default: {
                SelectPaymentFragment.onFxOnlineResult(fragment, (Boolean) p0);
                return;
            }
        }
    }
}
