/*
 * Implements the platform's dialog dismiss callback by forwarding to one of three static handlers.
 * It picks the handler by the integer dispatchKind fixed at construction and passes along the
 * stored target and the dialog.
 */
package ru.cyritec.currencies.presentation.fragment;

import android.content.DialogInterface;

import ru.cyritec.debug.presentation.mockOptions.DebugMockOptionsFragment;
import ru.cyritec.sbp.presentation.refund.RefundActivity;

// Routes a dialog dismissal to the owner selected by dispatchKind.
public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int dispatchKind;
    /**
     * Must be an instance of the class matching dispatchKind, since onDismiss casts it without
     * checking.
     */
    public final Object target;

    public DismissDispatcher(Object target, int dispatchKind) {
        this.dispatchKind = dispatchKind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (dispatchKind) {
            case 0:
                CurrencyFilterFragment.onDismiss2((CurrencyFilterFragment) target, dialog);
                break;

            case 1:
                DebugMockOptionsFragment.onDismissDialog((DebugMockOptionsFragment) target, dialog);
                break;

            case 2:
            // Any value other than 0 or 1 lands here, not just 2, so target must then be a
            // RefundActivity.
            default:
                RefundActivity.onErrorDialogDismissed((RefundActivity) target, dialog);
                break;
        }
    }
}
