/*
 * Observes two LiveData streams for a LettersDetailBottomSheet. Kind 0 hands the new value to
 * bindAttachments as a raw List, and any other kind hands it to showErrorState as an ErrorState.
 */
package ru.cyritec.letters.ui.main.bottomSheet;

import androidx.lifecycle.Observer;

import java.util.List;

import ru.cyritec.base.ui.state.ErrorState;

public final class LettersDetailDataObserver implements Observer {
    public final int kind;
    public final LettersDetailBottomSheet sheet;

    public LettersDetailDataObserver(LettersDetailBottomSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged(Object any) {
        switch (kind) {
            case 0:
                // The List cast is unchecked, so element types are not verified here, while a
                // value of the wrong outer type throws ClassCastException.
                LettersDetailBottomSheet.bindAttachments(sheet, (List) any);
                break;
            default:
                LettersDetailBottomSheet.showErrorState(sheet, (ErrorState) any);
        }
    }
}
