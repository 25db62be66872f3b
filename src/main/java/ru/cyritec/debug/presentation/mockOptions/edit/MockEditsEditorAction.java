/*
 * Dispatches editor actions from text fields in several unrelated places (the mock edits sheet,
 * the filter input, the FX deal form and the password change form) to each one's static handler.
 * kind picks both the handler and the cast applied to target. The handler's boolean tells TextView
 * whether the action was consumed.
 */
package ru.cyritec.debug.presentation.mockOptions.edit;

import android.view.KeyEvent;
import android.widget.TextView;

import ru.cyritec.debug.databinding.FragmentMockEditsSheetBinding;
import ru.cyritec.filters.databinding.ItemFiltersEdtBinding;
import ru.cyritec.filters.view.FilterEdtView;
import ru.cyritec.fx_online.presentation.fragment.exchange.FxDealFragment;
import ru.cyritec.main_page.presentation.fragments.other.fragment.ChangePswFragment;

public final /* synthetic */ class MockEditsEditorAction implements TextView.OnEditorActionListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ MockEditsEditorAction(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int kind = this.kind;
        Object obj = this.target;
        // kind 0 and 1 expect target to be a binding (FragmentMockEditsSheetBinding or
        // ItemFiltersEdtBinding). kind 2 and the default expect fragment instances. Any kind above
        // 2 or below 0 reaches ChangePswFragment, so target must have the matching type or the
        // cast throws ClassCastException.
        switch (kind) {
            case 0:
                return MockEditsSheetFragment.onEditorAction((FragmentMockEditsSheetBinding) obj, textView, actionId, keyEvent);
            case 1:
                return FilterEdtView.onEditorAction((ItemFiltersEdtBinding) obj, textView, actionId, keyEvent);
            case 2:
                return FxDealFragment.onFromEditorAction((FxDealFragment) obj, textView, actionId, keyEvent);
            default:
                return ChangePswFragment.onEditorAction((ChangePswFragment) obj, textView, actionId, keyEvent);
        }
    }
}
