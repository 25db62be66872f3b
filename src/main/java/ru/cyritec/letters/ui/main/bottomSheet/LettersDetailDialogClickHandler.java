/*
 * Dialog button listener for a LettersDetailBottomSheet that also carries a file name given at
 * construction. Kind 0 calls onPositiveClick and any other kind calls onNegativeClick, each with
 * the sheet, that name, the dialog and the pressed button index.
 */
package ru.cyritec.letters.ui.main.bottomSheet;

import android.content.DialogInterface;

public final class LettersDetailDialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final LettersDetailBottomSheet sheet;
    /**
     * Stored so the dialog callback, which receives only the dialog and the button, still has the
     * name it concerns.
     */
    public final String text;

    public LettersDetailDialogClickHandler(LettersDetailBottomSheet detail, String filename, int kind) {
        this.kind = kind;
        sheet = detail;
        text = filename;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                LettersDetailBottomSheet.onPositiveClick(sheet, text, dialog, which);
                break;
            default:
                LettersDetailBottomSheet.onNegativeClick(sheet, text, dialog, which);
        }
    }
}
