/*
 * Routes events for a MessengerActivity to its static handlers, with one class serving two
 * registrations that are told apart by kind. Activity results go to onImagePicked or
 * onCameraPermissionResult depending on kind, while toolbar menu clicks always go to
 * onMenuItemClick whatever the kind.
 */
package ru.cyritec.support.presentation.messenger;

import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

public final class MessengerCallback implements ActivityResultCallback, Toolbar.OnMenuItemClickListener {
    // 0 handles an Intent result, any other value a Boolean result
    public final int kind;
    public final MessengerActivity activity;

    public MessengerCallback(MessengerActivity messengerActivity, int kind) {
        this.kind = kind;
        this.activity = messengerActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int kind = this.kind;
        MessengerActivity messengerActivity = this.activity;
        switch (kind) {
            case 0:
                MessengerActivity.onImagePicked(messengerActivity, (Intent) obj);
                return;
            default:
                // Any kind other than 0 lands here, so kind 1 and kind 7 both treat the result as
                // a Boolean, and a non-Boolean object makes the cast throw.
                MessengerActivity.onCameraPermissionResult(messengerActivity, (Boolean) obj);
                return;
        }
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return MessengerActivity.onMenuItemClick(this.activity, menuItem);
    }
}
