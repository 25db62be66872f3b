/*
 * One View.OnClickListener class stands for four click handlers of a LettersDetailBottomSheet.
 * Kinds 0, 1 and 2 call onFirstClick, onSecondClick and onThirdClick, and every other value,
 * negative ones included, calls onFourthClick with the clicked view.
 */
package ru.cyritec.letters.ui.main.bottomSheet;

import android.view.View;

public final class LettersDetailClickHandler implements View.OnClickListener {
    public final int kind;
    public final LettersDetailBottomSheet sheet;

    public LettersDetailClickHandler(LettersDetailBottomSheet detail, int kind) {
        this.kind = kind;
        sheet = detail;
    }

    @Override
    public void onClick(View v) {
        // Kind is final, so each instance calls the same method on every click.
        switch (kind) {
            case 0:
                LettersDetailBottomSheet.onFirstClick(sheet, v);
                break;
            case 1:
                LettersDetailBottomSheet.onSecondClick(sheet, v);
                break;
            case 2:
                LettersDetailBottomSheet.onThirdClick(sheet, v);
                break;
            default:
                LettersDetailBottomSheet.onFourthClick(sheet, v);
        }
    }
}
