/*
 * Passes activity results for a MessengerActivity to one of two static handlers, picked by the
 * kind fixed at construction: onFilePicked receives an Intent, and onFilePermissionResult receives
 * a Boolean.
 */
package ru.cyritec.support.presentation.messenger;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

public final class MessengerResultCallback implements ActivityResultCallback {
    // 0 handles an Intent result, any other value a Boolean result
    public final int kind;
    public final MessengerActivity activity;

    public MessengerResultCallback(MessengerActivity messengerActivity, int kind) {
        this.kind = kind;
        this.activity = messengerActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int kind = this.kind;
        MessengerActivity messengerActivity = this.activity;
        switch (kind) {
            case 0:
                MessengerActivity.onFilePicked(messengerActivity, (Intent) obj);
                return;
            default:
                // Every nonzero kind reaches this branch, so an Intent delivered with kind 1 would
                // fail the Boolean cast.
                MessengerActivity.onFilePermissionResult(messengerActivity, (Boolean) obj);
                return;
        }
    }
}
