/*
 * Forwards a view click to ChangePswFragment.onEnterBackClick, passing the fragment and the index
 * fixed at construction, so one listener class can serve many views.
 */
package ru.cyritec.main_page.presentation.fragments.other.fragment;

import android.view.View;

public final class ChangePswIndexClickListener implements View.OnClickListener {
    public final int index;
    public final ChangePswFragment fragment;

    public ChangePswIndexClickListener(ChangePswFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ChangePswFragment.onEnterBackClick(this.index, this.fragment, view);
    }
}
