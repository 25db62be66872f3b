package ru.cyritec.letters.ui.main.bottomSheet;

import androidx.activity.result.ActivityResultCallback;

import kotlin.Pair;

public final class LettersDetailResultHandler implements ActivityResultCallback<Object> {
    public final int kind;
    public final LettersDetailBottomSheet sheet;

    public LettersDetailResultHandler(LettersDetailBottomSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onActivityResult(Object any) {
        // kind 0 expects the result as a String, any other kind as Pair; a result of the other type
        // throws ClassCastException here.
        switch (kind) {
            case 0:
                LettersDetailBottomSheet.onFileChooserResult(sheet, (String) any);
                break;
            default:
                LettersDetailBottomSheet.onSignResult(sheet, (Pair) any);
        }
    }
}
