/*
 * Runnable for LettersDetailBottomSheet callbacks that take only the sheet. Kinds 0 and 1 call the
 * hideProgress methods of two different nested helper classes, and any other kind calls
 * notifyAndShowRemoveResult.
 */
package ru.cyritec.letters.ui.main.bottomSheet;

public final class LettersDetailTask implements Runnable {
    public final int kind;
    public final LettersDetailBottomSheet sheet;

    public LettersDetailTask(LettersDetailBottomSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void run() {
        // Kinds 0 and 1 call same-named methods on different classes, so changing the kind changes
        // which class's hideProgress runs.
        switch (kind) {
            case 0:
                LettersDetailBottomSheet$chooseFileLauncher$1$1$fileChooserSuccess$2.hideProgress(sheet);
                break;
            case 1:
                LettersDetailBottomSheet$onDeleteAttach$1$2.hideProgress(sheet);
                break;
            default:
                LettersDetailBottomSheet$removeSignLetter$1.notifyAndShowRemoveResult(sheet);
        }
    }
}
