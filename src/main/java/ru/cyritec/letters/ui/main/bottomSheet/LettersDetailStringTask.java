/*
 * Runnable that defers one of five static methods on nested helper classes of
 * LettersDetailBottomSheet, each called with the sheet and a String. Kinds 0 to 3 pick
 * hideProgressAndShowError, hideProgressAndToast, hideProgressAndHandleRefuse and
 * hideProgressAndHandleRemoval, and any other value picks hideProgressAndToastSign.
 */
package ru.cyritec.letters.ui.main.bottomSheet;

public final class LettersDetailStringTask implements Runnable {
    public final int kind;
    public final LettersDetailBottomSheet sheet;
    public final String text;

    public LettersDetailStringTask(LettersDetailBottomSheet sheet, String text, int kind) {
        this.kind = kind;
        this.sheet = sheet;
        // Sheet and text are final and set here, so run passes the references captured at
        // construction, not values current when the task executes.
        this.text = text;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                LettersDetailBottomSheet$chooseFileLauncher$1$1$fileChooserSuccess$1.hideProgressAndShowError(sheet, text);
                break;
            case 1:
                LettersDetailBottomSheet$onDeleteAttach$1$1.hideProgressAndToast(sheet, text);
                break;
            case 2:
                LettersDetailBottomSheet$refuseSignLetter$1.hideProgressAndHandleRefuse(sheet, text);
                break;
            case 3:
                LettersDetailBottomSheet$removeSignLetter$2.hideProgressAndHandleRemoval(sheet, text);
                break;
            default:
                LettersDetailBottomSheet$sendToSign$1.hideProgressAndToastSign(sheet, text);
        }
    }
}
