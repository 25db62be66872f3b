package ru.cyritec.statement.presentation.fragment;

import kotlin.Pair;

public final class BottomSheetResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final int id;
    public final com.google.android.material.bottomsheet.BottomSheetDialogFragment sheet;

    public BottomSheetResultCallback(com.google.android.material.bottomsheet.BottomSheetDialogFragment sheet, int id) {
        this.id = id;
        this.sheet = sheet;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int id = this.id;
        com.google.android.material.bottomsheet.BottomSheetDialogFragment sheet = this.sheet;
        // Id 0 expects a String result for the document sheet, and any other id a Pair for
        // the group sheet. A mismatched pairing fails only here, at the cast.
        switch (id) {
            case 0:
                PeriodicStatementDocumentSheetFragment.onStatementResult((PeriodicStatementDocumentSheetFragment) sheet, (String) obj);
                return;
            default:
                StatementGroupMakeSheetFragment.dispatchMultiFilterResult((StatementGroupMakeSheetFragment) sheet, (Pair) obj);
                return;
        }
    }
}
