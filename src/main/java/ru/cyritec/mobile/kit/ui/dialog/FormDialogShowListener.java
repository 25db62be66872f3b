/*
 * Calls FormDialog.sendPromptOpenEvent each time the dialog is shown and keeps no state of its
 * own.
 */
package ru.cyritec.mobile.kit.ui.dialog;

import android.content.DialogInterface;

public final class FormDialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        FormDialog.sendPromptOpenEvent(dialogInterface);
    }
}
