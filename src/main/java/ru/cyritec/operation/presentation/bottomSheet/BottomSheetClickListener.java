/*
 * Routes a dialog button click to one of two fragment handlers, chosen by the selector fixed at
 * construction, and passes the dialog and the clicked button index on unchanged.
 */
package ru.cyritec.operation.presentation.bottomSheet;

import android.content.DialogInterface;

/**
 * Обработчик нажатия кнопки диалога: по номеру действия вызывает нужный метод фрагмента
 */
public final class BottomSheetClickListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final OperationBottomSheetFragment fragment;

    public BottomSheetClickListener(OperationBottomSheetFragment fragment, int i) {
        this.selector = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        int processorName = this.selector;

        // Only 0 selects document removal; any other selector value, not just 1, goes to the
        // withdraw handler.
        if (processorName == 0) {
            OperationBottomSheetFragment.onRemoveDocumentConfirmed(this.fragment, dialogInterface, i);
        } else {
            OperationBottomSheetFragment.onWithdrawConfirmed(this.fragment, dialogInterface, i);
        }
    }
}
