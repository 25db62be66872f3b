/*
 * Delegates every editor action to EdtPreIme.isNotNextAction and returns its result as the handled
 * flag.
 */
package ru.cyritec.mobile.kit.ui.edit;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;

    public EditorActionListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The mode 0 branch and the fallthrough call the same method, so mode never changes the
        // outcome.
        switch (this.mode) {
            case 0: {
                return EdtPreIme.isNotNextAction(textView, actionId, keyEvent);
            }
        }
        return EdtPreIme.isNotNextAction(textView, actionId, keyEvent);
    }
}
