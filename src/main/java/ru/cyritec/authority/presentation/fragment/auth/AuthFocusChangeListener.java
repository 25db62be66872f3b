/*
 * Forwards focus changes to a static handler in one of three classes, selected by caseId, with the
 * target cast to the type that handler expects and the view and focus state passed on unchanged.
 */
package ru.cyritec.authority.presentation.fragment.auth;

import android.view.View;

import ru.cyritec.authority.databinding.FragmentOldPasswordChangeBinding;
import ru.cyritec.authority.presentation.fragment.map.MapsFragment;
import ru.cyritec.statement.presentation.fragment.PeriodicStatementSheetFragment;

public final class AuthFocusChangeListener implements View.OnFocusChangeListener {
    public final int caseId;
    public final Object target;

    public AuthFocusChangeListener(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = this.caseId;
        if (i == 0) {
            // Case 0 expects a view binding as the target, not a fragment, so passing the fragment
            // throws ClassCastException on the first focus change.
            ChangePasswordFragment.onPasswordFocusChanged((FragmentOldPasswordChangeBinding) this.target, view, z);
        } else if (i == 1) {
            MapsFragment.onFocusChanged((MapsFragment) this.target, view, z);
        } else {
            PeriodicStatementSheetFragment.onFocusChanged((PeriodicStatementSheetFragment) this.target, view, z);
        }
    }
}
