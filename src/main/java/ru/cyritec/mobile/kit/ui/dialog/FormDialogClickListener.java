/*
 * Dispatches a view click to one of three static handlers, each taking a boolean flag, a target
 * and a payload captured at construction. Two constructors fill the same fields: the first always
 * sets mode 0 for the FormDialog path, and the second takes the mode from the caller for the
 * operation-sheet paths. Target and payload are stored as Object and cast back in onClick.
 */
package ru.cyritec.mobile.kit.ui.dialog;

import android.view.View;

import form.FormCallback;

import ru.cyritec.data_document.data.entities.CHANGE_OPERATION;
import ru.cyritec.mobile.kit.ui.bottom.details.BaseOperationBottomSheetFragment;
import ru.cyritec.operation.presentation.bottomSheet.OperationBottomSheetFragment;
import ru.cyritec.statement.presentation.fragment.PeriodicStatementDocumentSheetFragment;

public final class FormDialogClickListener implements View.OnClickListener {
    // Selects which handler receives the click.
    public final int mode;

    public final boolean flag;

    public final Object payload;

    public final Object target;

    /**
     * Fixes mode at 0, so a listener built here always calls FormDialog.onFirstButtonClick.
     */
    public FormDialogClickListener(FormCallback target, boolean flag, FormDialog$showDialog$dialog$1 payload) {
        this.mode = 0;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                FormDialog.onFirstButtonClick((FormCallback)this.target, this.flag, (FormDialog$showDialog$dialog$1)this.payload, view);
                return;
            }
            // Mode 1 casts target to OperationBottomSheetFragment and higher modes cast it to
            // PeriodicStatementDocumentSheetFragment. The second constructor accepts any
            // BaseOperationBottomSheetFragment, so the fragment must suit its mode or the cast
            // fails on click.
            case 1: {
                OperationBottomSheetFragment.onFormDialogClick(this.flag, (OperationBottomSheetFragment)this.target, (CHANGE_OPERATION)this.payload, view);
                return;
            }
            default: {
                PeriodicStatementDocumentSheetFragment.onFormConfirmed(this.flag, (PeriodicStatementDocumentSheetFragment)this.target, (CHANGE_OPERATION)this.payload, view);
            }
        }
    }

    public FormDialogClickListener(boolean flag, BaseOperationBottomSheetFragment fragment, CHANGE_OPERATION operation, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.target = fragment;
        this.payload = operation;
    }
}
