/*
 * Forwards a view click to ChangePswFragment.onEnterNextClick with the fragment and the index
 * fixed at construction, so one class can serve several views by index.
 */
package ru.cyritec.main_page.presentation.fragments.other.fragment;

import android.view.View;

public final class ChangePswTargetClickListener implements View.OnClickListener {
    public final int index;
    public final ChangePswFragment fragment;

    public ChangePswTargetClickListener(ChangePswFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ChangePswFragment.onEnterNextClick(this.index, this.fragment, view);
    }
}
