/*
 * Forwards a swipe-to-refresh gesture to one of six screens' static refresh handlers, chosen by
 * the kind given at construction. The target is cast to the screen type that kind expects and
 * passed as the only argument. Kinds 0 to 4 are matched explicitly, and every other value goes to
 * the issues list activity.
 */
package ru.cyritec.cards.presentation.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.cyritec.devices.presentation.list.DevicesListFragment;
import ru.cyritec.main_page.presentation.fragments.company.companyroot.CompanyRootFragment;
import ru.cyritec.notification.presentation.history.list.NotificationPushFragment;
import ru.cyritec.signing_documents.presentation.fragment.SigningDocumentsFragment;
import ru.cyritec.support.presentation.issue.list.IssuesListActivity;

public final class FragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    /**
     * Target comes before kind here, the opposite of FragmentClickListener's constructor.
     */
    public FragmentRefreshListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        int kind = this.kind;
        Object target = this.target;
        // Example: new FragmentRefreshListener(fragment, 2) calls
        // CompanyRootFragment.onSwipeRefresh(fragment) on every pull. A non-null target of another
        // type throws ClassCastException only when the refresh fires.
        switch (kind) {
            case 0:
                OperationsFragment.onRefresh((OperationsFragment) target);
                return;
            case 1:
                DevicesListFragment.onRefresh((DevicesListFragment) target);
                return;
            case 2:
                CompanyRootFragment.onSwipeRefresh((CompanyRootFragment) target);
                return;
            case 3:
                NotificationPushFragment.onRefreshSwipe((NotificationPushFragment) target);
                return;
            case 4:
                SigningDocumentsFragment.onRefreshRequested((SigningDocumentsFragment) target);
                return;
            default:
                IssuesListActivity.onRefresh((IssuesListActivity) target);
                return;
        }
    }
}
