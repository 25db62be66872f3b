/*
 * Forwards a view click to one of two PaymentSbpActivity handlers by action code, passing the
 * activity and the clicked view.
 */
package ru.cyritec.sbp.presentation.payment;

import android.view.View;

public final class PaymentViewClickListener implements View.OnClickListener {
    public final int action;

    public final PaymentSbpActivity activity;

    public PaymentViewClickListener(PaymentSbpActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only code 0 reaches onPaymentSuccessClick. Every other value reaches onNavigationClick.
        switch (action) {
            case 0:
                PaymentSbpActivity.onPaymentSuccessClick(activity, v);
                return;
            default:
                PaymentSbpActivity.onNavigationClick(activity, v);
        }
    }
}
