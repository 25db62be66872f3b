/*
 * Touch dispatcher with no captured object: the integer code picks one of two static handlers, and
 * their boolean result is returned as the consumed flag.
 */
package ru.cyritec.input_master.ui;

import android.view.MotionEvent;
import android.view.View;

/** Routes touch events to a handler selected by {@code classId}. */
public final class MasterTouchListener implements View.OnTouchListener {
    public final int classId;

    public MasterTouchListener(int classId) {
        this.classId = classId;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.classId;
        // Only 0 selects handleTouch; any other code reaches the payer text field handler.
        if (i == 0) {
            return MasterFragment$setLoading$1.handleTouch(view, motionEvent);
        }
        return MasterFragment.onPayerEditTextTouch(view, motionEvent);
    }
}
