/*
 * Adapts dialog button clicks to static handlers in three classes, carrying a target object and a
 * boolean flag that are passed along with the dialog and the clicked button index. caseId selects
 * both the handler and the type the target is cast to, so the two must match or the click throws
 * ClassCastException.
 */
package ru.cyritec.authority.presentation.fragment.auth;

import android.content.DialogInterface;

import ru.cyritec.notification.presentation.history.preview.NotificationPreviewFragment;
import ru.cyritec.support.presentation.issue.list.IssuesListActivity;

public final class AuthDialogClickListener implements DialogInterface.OnClickListener {
    public final boolean flag;
    public final Object target;
    public final int caseId;

    public AuthDialogClickListener(int i, Object obj, boolean z) {
        this.caseId = i;
        this.flag = z;
        this.target = obj;
    }

    /**
     * Shortcut for case 0 that stores the fragment as Object; onClick casts it back.
     */
    public AuthDialogClickListener(ShortPinEnterFragment fragment, boolean z) {
        this.caseId = 0;
        this.target = fragment;
        this.flag = z;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.caseId) {
            case 0:
                ShortPinEnterFragment.onDialogClick((ShortPinEnterFragment) this.target, this.flag, dialogInterface, i);
                return;
            case 1:
                // The flag comes before the target here and in the default branch, unlike case 0.
                NotificationPreviewFragment.onDialogClick(this.flag, (NotificationPreviewFragment) this.target, dialogInterface, i);
                return;
            // Reached for caseId 2 and for any other value outside 0 and 1.
            default:
                IssuesListActivity.onDialogClick(this.flag, (IssuesListActivity) this.target, dialogInterface, i);
                return;
        }
    }
}
