/*
 * Forwards a bottom-sheet dialog's show event, together with the dialog and its owning sheet
 * fragment, to a static handler chosen by type.
 */
package ru.cyritec.contractors.presentation.list.settings;

import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.cyritec.paycontrol.presentation.sheet.KeyIssueSheetFragment;

public final class ContractorsSettingsShowListener implements DialogInterface.OnShowListener {
    /** Selects which sheet handles the show event. */
    public final int type;
    /**
     * Kept alongside the DialogInterface that onShow receives; both are handed to the handler.
     */
    public final Dialog dialog;
    public final BottomSheetDialogFragment fragment;

    public ContractorsSettingsShowListener(Dialog dialog, BottomSheetDialogFragment sheetFragment, int i) {
        this.type = i;
        this.dialog = dialog;
        this.fragment = sheetFragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int type = this.type;
        Dialog dialog = this.dialog;
        BottomSheetDialogFragment fragment = this.fragment;
        switch (type) {
            case 0:
                ContractorsSettingsSheetFragment.onDialogShown(dialog, (ContractorsSettingsSheetFragment) fragment, dialogInterface);
                return;
            // Any type but 0 lands here, so the sheet must then be a KeyIssueSheetFragment or the
            // cast throws.
            default:
                KeyIssueSheetFragment.onShowDialog(dialog, (KeyIssueSheetFragment) fragment, dialogInterface);
                return;
        }
    }
}
