/*
 * Defers moving the cursor to the end of an EditText until run is called, choosing the fragment
 * helper by the stored kind.
 */
package ru.cyritec.input_master_new.master.input_items.phone;

import android.widget.EditText;

import ru.cyritec.input_master_new.master.input_items.sum.SumInputItemFragment;

/*
* Runs the cursor move for a phone (kind 0) or sum (any other kind) input field.
*/
public final class InputFocusRunnable implements Runnable {

    /**
     * Holds the kind passed to the constructor, unchanged.
     */
    public final int action;
    public final EditText editText;

    public InputFocusRunnable(EditText editText, int kind) {
        this.action = kind;
        this.editText = editText;
    }

    @Override
    public final void run() {
        // Only 0 selects the phone helper; kind 1 or -5 both fall through to the sum helper.
        switch (action) {
            case 0:
                PhoneInputItemFragment.moveCursorToEnd(this.editText);
                break;
            default:
                SumInputItemFragment.moveCursorToEnd(this.editText);
                break;
        }
    }
}
