/*
 * One Observer class serves two LiveData streams of OperationAccountFragment. The selector set at
 * construction decides whether a change goes to the try-again handler or to the operation-list
 * handler.
 */
package ru.cyritec.account.presentation.fragment;

// Routes LiveData changes to the OperationAccountFragment handler chosen by selector.
public final class OperationAccountObserver implements androidx.lifecycle.Observer {
    public final int selector;
    public final OperationAccountFragment fragment;

    public OperationAccountObserver(OperationAccountFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (selector) {
            case 0:
                ru.cyritec.account.presentation.fragment.OperationAccountFragment.showTryAgainIfAttached(fragment, value);
                return;
            // Every selector other than 0 lands here and casts the value to a raw List. Selector 0
            // passes its value uncast.
            default:
                ru.cyritec.account.presentation.fragment.OperationAccountFragment.applyOperationList(fragment, (java.util.List) value);
                return;
        }
    }
}
