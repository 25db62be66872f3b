/*
 * One class serves two activity-result registrations. The selector fixed at construction picks
 * which static AccountActionFragment method gets the fragment and the result.
 */
package ru.cyritec.account.presentation.fragment;

// Routes an activity result to the AccountActionFragment handler chosen by selector.
public final class AccountActionResultHandler implements androidx.activity.result.ActivityResultCallback {
    public final int selector;
    public final AccountActionFragment fragment;

    public AccountActionResultHandler(AccountActionFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object value) {
        switch (selector) {
            case 0:
                AccountActionFragment.onMakePaymentResult(fragment, (java.lang.Boolean) value);
                return;
            // Any selector other than 0 lands here and casts the result to String, so a result of
            // another type throws ClassCastException.
            default:
                AccountActionFragment.onStatementResult(fragment, (java.lang.String) value);
                return;
        }
    }
}
