/*
 * Click dispatcher that hands a view click, together with the fragment captured at construction,
 * to one of three static MasterFragment handlers chosen by a fixed integer code.
 */
package ru.cyritec.input_master.ui;

import android.view.View;

/** Routes clicks to a {@link MasterFragment} handler selected by {@code classId}. */
public final class MasterFragmentClickListener implements View.OnClickListener {
    public final int classId;
    public final MasterFragment fragment;

    public MasterFragmentClickListener(MasterFragment masterFragment, int classId) {
        this.classId = classId;
        this.fragment = masterFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.classId;
        MasterFragment masterFragment = this.fragment;
        // 0 goes to the image handler and 1 to the close handler. Any other value, for example 2
        // or -1, goes to the next handler.
        switch (i) {
            case 0:
                MasterFragment.onImageClick(masterFragment, view);
                return;
            case 1:
                MasterFragment.onCloseClick(masterFragment, view);
                return;
            default:
                MasterFragment.onNextClick(masterFragment, view);
                return;
        }
    }
}
