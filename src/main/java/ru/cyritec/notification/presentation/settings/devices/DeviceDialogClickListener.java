/*
 * Routes a dialog button click to one of two static handlers, chosen by kind, and passes the
 * stored target, flag, dialog and pressed button through unchanged.
 */
package ru.cyritec.notification.presentation.settings.devices;

import android.content.DialogInterface;

import ru.cyritec.sbp.presentation.payment.PaymentSbpActivity;

public final class DeviceDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final boolean enabled;
    public final Object target;

    public DeviceDialogClickListener(int kind, Object target, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        boolean enabled = this.enabled;
        Object target = this.target;
        // Kind 0 goes to the notification devices fragment, and every other value goes to the SBP
        // payment activity. So target must be of the class that the chosen case casts to, or the
        // click throws ClassCastException.
        switch (kind) {
            case 0:
                NotificationDevicesFragment.handleMessageDialogResult(enabled, (NotificationDevicesFragment) target, dialogInterface, which);
                return;
            default:
                PaymentSbpActivity.onErrorDialogConfirm((PaymentSbpActivity) target, enabled, dialogInterface, which);
                return;
        }
    }
}
