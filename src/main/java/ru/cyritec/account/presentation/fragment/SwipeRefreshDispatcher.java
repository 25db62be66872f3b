/*
 * One OnRefreshListener class serves five pull-to-refresh screens. The constructor fixes a target
 * and a kind, and onRefresh casts the target to the screen type for that kind and calls that
 * screen's static refresh method.
 */
package ru.cyritec.account.presentation.fragment;

// Routes a swipe-to-refresh to the handler chosen by kind, passing the captured target.
public final class SwipeRefreshDispatcher implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public SwipeRefreshDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            // Kind 0 and kind 3 both target a class named OperationsFragment, but from different
            // packages, so the kind must match the package of the fragment passed in.
            case 0:
                ru.cyritec.account.presentation.fragment.OperationsFragment.onSwipeRefresh((ru.cyritec.account.presentation.fragment.OperationsFragment) target);
                return;
            case 1:
                ru.cyritec.fx_online.presentation.fragment.history.FxHistoryFragment.reloadHistory((ru.cyritec.fx_online.presentation.fragment.history.FxHistoryFragment) target);
                return;
            case 2:
                ru.cyritec.letters.ui.main.LettersActivity.onSwipeRefresh((ru.cyritec.letters.ui.main.LettersActivity) target);
                return;
            case 3:
                ru.cyritec.sbp.presentation.operation.list.OperationsFragment.onRefreshRequested((ru.cyritec.sbp.presentation.operation.list.OperationsFragment) target);
                return;
            // Kind 4 and any other value reach QrListFragment.
            default:
                ru.cyritec.sbp.presentation.qr.list.QrListFragment.onRefresh((ru.cyritec.sbp.presentation.qr.list.QrListFragment) target);
                return;
        }
    }
}
