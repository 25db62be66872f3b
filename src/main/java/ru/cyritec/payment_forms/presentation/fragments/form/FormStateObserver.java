/*
 * Forwards each LiveData value to one of seven static FormFragment handlers, picked by the id
 * given at construction, after casting the untyped value to the type that handler takes. One
 * instance serves one stream, so the id must match what that stream emits: a mismatch, say id 2 on
 * a Boolean stream, fails with ClassCastException when the value arrives.
 */
package ru.cyritec.payment_forms.presentation.fragments.form;

import androidx.lifecycle.Observer;

import kotlin.Pair;

import java.util.List;

import ru.cyritec.base_interfaces.payment.PaymentResult;
import ru.cyritec.payment_forms.presentation.model.ScreenResult;

public final class FormStateObserver implements Observer {
    public final int id;
    public final FormFragment fragment;

    public FormStateObserver(FormFragment formFragment, int i) {
        this.id = i;
        this.fragment = formFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0:
                FormFragment.onInsideBankTabInitialized(this.fragment, (Boolean) obj);
                return;
            case 1:
                FormFragment.onScreenResultReceived(this.fragment, (ScreenResult) obj);
                return;
            case 2:
                FormFragment.onTitleChanged(this.fragment, (String) obj);
                return;
            case 3:
                FormFragment.onPaymentResultReceived(this.fragment, (PaymentResult) obj);
                return;
            case 4:
                FormFragment.onFormItemsUpdatedScrollBottom(this.fragment, (List) obj);
                return;
            case 5:
                FormFragment.onMessagePairReceived(this.fragment, (Pair) obj);
                return;
            // Every id from 6 upward, and every negative id, lands here and expects a Boolean.
            default:
                FormFragment.onTemplateSavedChanged(this.fragment, (Boolean) obj);
                return;
        }
    }
}
