/*
 * Wraps one of two deferred fragment actions as a Runnable, chosen by kind: kind 0 calls
 * CardsPageFragment$initData$7.execute, and any other kind scrolls the operations fragment to the
 * top.
 */
package ru.cyritec.cards.presentation.fragment;

import ru.cyritec.base.ui.fragment.base.BaseItemsFragment;

public final class FragmentRunnable implements Runnable {
    public final int kind;
    public final BaseItemsFragment fragment;

    /**
     * The fragment must be a CardsPageFragment for kind 0 and an OperationsFragment for any other
     * kind, or the cast in run fails.
     */
    public FragmentRunnable(BaseItemsFragment baseItemsFragment, int kind) {
        this.kind = kind;
        this.fragment = baseItemsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        BaseItemsFragment baseItemsFragment = this.fragment;
        switch (kind) {
            case 0:
                CardsPageFragment$initData$7.execute((CardsPageFragment) baseItemsFragment);
                return;
            default:
                OperationsFragment$initListeners$3.scrollToTop((OperationsFragment) baseItemsFragment);
                return;
        }
    }
}
