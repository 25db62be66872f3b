/*
 * Click listener shared by two buttons of an FxDealFragment: kind 0 calls onDealDoneClick and any
 * other kind calls onToAccountClick, each receiving the fragment and the clicked view, so one
 * class serves both buttons, told apart only by the kind passed in.
 */
package ru.cyritec.fx_online.presentation.fragment.exchange;

import android.view.View;

public final class FxDealClickListener implements View.OnClickListener {
    public final int kind;
    public final FxDealFragment fragment;

    public FxDealClickListener(FxDealFragment fxDealFragment, int i) {
        this.kind = i;
        this.fragment = fxDealFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        FxDealFragment fxDealFragment = this.fragment;
        switch (i) {
            case 0:
                FxDealFragment.onDealDoneClick(fxDealFragment, view);
                return;
            default:
                FxDealFragment.onToAccountClick(fxDealFragment, view);
                return;
        }
    }
}
