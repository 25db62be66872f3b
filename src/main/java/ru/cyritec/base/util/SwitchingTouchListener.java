/*
 * Dispatches View touch events to one of two static handlers chosen by the constructor's kind and
 * returns that handler's consumed flag: kind 0 goes to KeyboardKt.hideKeyboardOnTouch, and any
 * other value goes to BaseInputMasterViewModelActivity.handleTouchOnStart.
 */
package ru.cyritec.base.util;

import android.view.MotionEvent;
import android.view.View;

import ru.cyritec.input_master.base.BaseInputMasterViewModelActivity;

// Touch listener whose handler is selected by kind.
public final class SwitchingTouchListener implements View.OnTouchListener {
    public final int kind;

    public SwitchingTouchListener(int i) {
        this.kind = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                return KeyboardKt.hideKeyboardOnTouch(view, motionEvent);
            default:
                return BaseInputMasterViewModelActivity.handleTouchOnStart(view, motionEvent);
        }
    }
}
