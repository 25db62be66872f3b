/*
 * Routes an activity result to one of three fragment handlers by the selector fixed at
 * construction: selector 0 expects an Intent, 1 a Boolean, and any other value a FormAction.
 */
package ru.cyritec.operation.presentation.bottomSheet;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import ru.cyritec.payment_forms.presentation.activity.form.FormAction;

/**
 * Коллбэк результата: по номеру действия передаёт результат в нужный метод фрагмента
 */
public final class BottomSheetResultCallback implements ActivityResultCallback {
    public final int selector;
    public final OperationBottomSheetFragment fragment;

    public BottomSheetResultCallback(OperationBottomSheetFragment fragment, int i) {
        this.selector = i;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {

        int processorName = this.selector;

        // Casts are unchecked, so registering this callback with a selector whose type does not
        // match the launcher's output throws ClassCastException when the result arrives.
        if (processorName == 0) {
            OperationBottomSheetFragment.onFileChosen(this.fragment, (Intent) obj);
        } else if (processorName == 1) {
            OperationBottomSheetFragment.onCopyPaymentResult(this.fragment, (Boolean) obj);
        } else {
            OperationBottomSheetFragment.onOneWindowPaymentResult(this.fragment, (FormAction) obj);
        }

    }
}
