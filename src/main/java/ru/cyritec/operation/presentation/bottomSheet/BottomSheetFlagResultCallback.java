/*
 * Routes an activity result to one of three fragment handlers by the selector fixed at
 * construction, casting the raw result object to the type that handler expects.
 */
package ru.cyritec.operation.presentation.bottomSheet;

import androidx.activity.result.ActivityResultCallback;

/**
 * Коллбэк результата: по номеру действия передаёт результат в нужный метод фрагмента
 */
public final class BottomSheetFlagResultCallback implements ActivityResultCallback {
    public final int selector;
    public final OperationBottomSheetFragment fragment;

    public BottomSheetFlagResultCallback(OperationBottomSheetFragment fragment, int i) {
        this.selector = i;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int processorName = this.selector;

        if (processorName == 0) {
            OperationBottomSheetFragment.onEditPaymentResult(this.fragment, (Boolean) obj);
        } else if (processorName == 1) {
            OperationBottomSheetFragment.onAckPaymentResult(this.fragment, (Boolean) obj);
        } else {
            // Any selector other than 0 or 1 lands here, and the result must then be a String or
            // the cast throws ClassCastException.
            OperationBottomSheetFragment.onTemplateNameResult(this.fragment, (String) obj);
        }
    }
}
