/*
 * Forwards each observed value to a BasePrintFormFragment, choosing the target by the fixed kind.
 * Kind 0 casts the value to ShareMessage for forwardShareMessage, and every other kind passes it
 * unchanged to forwardObsData.
 */
package ru.cyritec.print_form.presentation.fragment.base;

import androidx.lifecycle.Observer;

import ru.cyritec.base_interfaces.print_form.ShareMessage;

/** Routes observed values to the fragment; kind 0 carries share messages, any other kind the remaining data. */
public final class BasePrintFormFragmentObserver implements Observer {
    public final int kind;
    public final BasePrintFormFragment fragment;

    public BasePrintFormFragmentObserver(BasePrintFormFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object p) {
        int kind = this.kind;
        BasePrintFormFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // A kind-0 observer that receives anything other than a ShareMessage throws
                // ClassCastException here, while a null value passes the cast.
                BasePrintFormFragment.forwardShareMessage(fragment, (ShareMessage) p);
                return;
            default:
                BasePrintFormFragment.forwardObsData(fragment, p);
        }
    }
}
