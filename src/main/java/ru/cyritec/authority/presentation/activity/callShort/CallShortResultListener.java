/*
 * Receives Boolean activity results and hands each to a static CallShortActivity handler chosen by
 * caseId: 0 for the first handler, any other value for the second.
 */
package ru.cyritec.authority.presentation.activity.callShort;

import androidx.activity.result.ActivityResultCallback;

public final class CallShortResultListener implements ActivityResultCallback {
    public final int caseId;
    public final CallShortActivity activity;

    public CallShortResultListener(CallShortActivity callShortActivity, int i) {
        this.caseId = i;
        this.activity = callShortActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.caseId;
        if (i == 0) {
            // A null result casts to a null Boolean and reaches the handler as null.
            CallShortActivity.onPermissionResult(this.activity, (Boolean) obj);
        } else {
            CallShortActivity.onSecondPermissionResult(this.activity, (Boolean) obj);
        }
    }
}
