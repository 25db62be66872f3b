/*
 * Forwards androidx.lifecycle Observer updates to DebugMockOptionsFragment. kind decides whether
 * the delivered value is handled as a Boolean flag or as a MockOptionsState.
 */
package ru.cyritec.debug.presentation.mockOptions;

import androidx.lifecycle.Observer;

public final /* synthetic */ class MockOptionsObserver implements Observer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ DebugMockOptionsFragment fragment;

    public /* synthetic */ MockOptionsObserver(DebugMockOptionsFragment debugMockOptionsFragment, int kind) {
        this.kind = kind;
        this.fragment = debugMockOptionsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        DebugMockOptionsFragment debugMockOptionsFragment = this.fragment;
        // kind 0 casts the value to Boolean and calls onFlagChanged. Any other kind casts it to
        // MockOptionsState for onStateChanged, so an emitted value of the other type fails with
        // ClassCastException.
        switch (kind) {
            case 0:
                DebugMockOptionsFragment.onFlagChanged(debugMockOptionsFragment, (Boolean) obj);
                break;
            default:
                DebugMockOptionsFragment.onStateChanged(debugMockOptionsFragment, (MockOptionsState) obj);
                break;
        }
    }
}
