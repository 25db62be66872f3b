/*
 * LiveData observer tied to a SetPINFragment that routes each emitted value to one of two handlers
 * on it, depending on kind.
 */
package ru.cyritec.paycontrol.presentation.fragment;

import androidx.lifecycle.Observer;

import java.util.List;

public final class SetPinObserver implements Observer {
    public final int kind;
    public final SetPINFragment fragment;

    public SetPinObserver(SetPINFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        SetPINFragment fragment = this.fragment;
        // Kind 0 casts the value to Boolean; any other kind casts it to a raw List, so the element
        // types are not checked by this cast.
        switch (kind) {
            case 0:
                SetPINFragment.onDraggingChanged(fragment, (Boolean) value);
                return;
            default:
                SetPINFragment.onPermissionsRequested(fragment, (List) value);
                return;
        }
    }
}
