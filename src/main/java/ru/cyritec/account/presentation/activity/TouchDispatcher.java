/*
 * Routes touch events by index to one of three static handlers; it holds no owner object because
 * each handler needs only the view and the event.
 */
package ru.cyritec.account.presentation.activity;

import android.view.MotionEvent;
import android.view.View;

import ru.cyritec.base.util.KeyboardKt;
import ru.cyritec.input_master_new.master.NewMasterFragment;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int index;

    public TouchDispatcher(int i) {
        this.index = i;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The handler's boolean is returned as is, and under Android's touch contract true
        // consumes the event. Any index other than 0 or 1 goes to NewMasterFragment.
        int i = this.index;
        if (i == 0) {
            return CloseAccountActivity.consumeTouch(view, motionEvent);
        }
        if (i == 1) {
            return KeyboardKt.onTouchHideKeyboard(view, motionEvent);
        }
        return NewMasterFragment.consumeTouch(view, motionEvent);
    }
}
