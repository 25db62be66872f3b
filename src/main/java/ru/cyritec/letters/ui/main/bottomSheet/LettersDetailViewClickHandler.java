/*
 * Click listener with two targets on a LettersDetailBottomSheet. Kind 0 forwards the clicked view
 * to onFirstViewClick, and every other kind forwards it to onSecondViewClick.
 */
package ru.cyritec.letters.ui.main.bottomSheet;

import android.view.View;

public final class LettersDetailViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final LettersDetailBottomSheet sheet;

    public LettersDetailViewClickHandler(LettersDetailBottomSheet detail, int kind) {
        this.kind = kind;
        sheet = detail;
    }

    @Override
    public void onClick(View v) {
        // Only 0 is tested, so 1 or any other int takes the default branch.
        switch (kind) {
            case 0:
                LettersDetailBottomSheet.onFirstViewClick(sheet, v);
                break;
            default:
                LettersDetailBottomSheet.onSecondViewClick(sheet, v);
        }
    }
}
