/*
 * Sends each focus change from a View to a static handler picked by an integer fixed at
 * construction, so one listener class can serve several screens. Each selector value needs the
 * stored target to be an instance of the class that its branch casts to. A wrong pairing throws
 * ClassCastException when focus changes, not at construction.
 */
package ru.cyritec.authority.presentation.fragment.map;

import android.view.View;

import ru.cyritec.doc_creation.presentation.fragments.select_template.SelectTemplateFragment;
import ru.cyritec.filters.view.FilterEdtView;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {

    public final int selector;

    public final Object target;

    public FocusChangeDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int selector = this.selector;
        Object target = this.target;
        // Values 0, 1 and 2 pick a fragment handler; any other value, negative or above 2, falls
        // to the FilterEdtView branch.
        switch (selector) {
            case 0: {
                PointsFragment.onSearchFocusChanged((PointsFragment) target, view, hasFocus);
                return;
            }
            case 1: {
                PointsGroupFragment.onSearchFocusChange((PointsGroupFragment) target, view, hasFocus);
                return;
            }
            case 2: {
                SelectTemplateFragment.onSearchFocusChanged((SelectTemplateFragment) target, view, hasFocus);
                return;
            }
            default: {
                FilterEdtView.onFocusChange((FilterEdtView) target, view, hasFocus);
            }
        }
    }
}
