/*
 * LiveData observer bound to a TransactionFragment that pushes each emitted String into the
 * fragment's toolbar title or apply text, depending on kind.
 */
package ru.cyritec.paycontrol.presentation.fragment;

import androidx.lifecycle.Observer;

public final class TransactionObserver implements Observer {
    public final int kind;
    public final TransactionFragment fragment;

    public TransactionObserver(TransactionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        TransactionFragment fragment = this.fragment;
        // Both branches cast the value to String; kind 0 sets the title and every other kind the
        // apply text, so an unexpected kind silently updates the apply text.
        switch (kind) {
            case 0:
                TransactionFragment.setToolbarTitle(fragment, (String) value);
                return;
            default:
                TransactionFragment.setApplyText(fragment, (String) value);
                return;
        }
    }
}
