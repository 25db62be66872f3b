/*
 * Observes a LiveData stream, carrying two captured objects, and hands each emitted value with
 * them to a fragment handler picked by kind. What binding and other mean depends on the kind, so
 * callers must pair the kind with matching argument types.
 */
package ru.cyritec.paycontrol.presentation.fragment;

import androidx.lifecycle.Observer;

import ru.cyritec.paycontrol.databinding.FragmentSmsPinBinding;
import ru.cyritec.paycontrol.presentation.viewmodel.TransactionViewModel;

public final class BindingTransactionObserver implements Observer {
    public final int kind;
    public final Object binding;
    public final Object other;

    public BindingTransactionObserver(int kind, Object binding, Object other) {
        this.kind = kind;
        this.binding = binding;
        this.other = other;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        Object other = this.other;
        Object binding = this.binding;
        // Kind 0 treats binding as a FragmentSmsPinBinding, other as the OTPFragment and the value
        // as a Boolean; any other kind treats binding as the TransactionFragment, other as an
        // Integer and the value as a TransactionViewModel.Result.
        switch (kind) {
            case 0:
                OTPFragment.onOtpValidChanged((FragmentSmsPinBinding) binding, (OTPFragment) other, (Boolean) value);
                return;
            default:
                TransactionFragment.handleResult((TransactionFragment) binding, (Integer) other, (TransactionViewModel.Result) value);
                return;
        }
    }
}
