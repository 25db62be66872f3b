/*
 * Stateless click listener that passes the clicked view to OTPFragment.requestFocusOnClick and
 * captures no fragment.
 */
package ru.cyritec.paycontrol.presentation.fragment;

import android.view.View;

public final class OtpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        OTPFragment.requestFocusOnClick(view);
    }
}
