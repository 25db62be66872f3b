/*
 * Three-way click dispatcher that passes a view click, together with the fragment captured at
 * construction, to one of three static MasterFragment handlers. The branch is fixed by an integer
 * code when the listener is built, so one class can serve several buttons.
 */
package ru.cyritec.input_master.ui;

import android.view.View;

/** Routes clicks to a {@link MasterFragment} handler selected by {@code classId}. */
public final class MasterFragmentAltClickListener implements View.OnClickListener {
    public final int classId;
    public final MasterFragment fragment;

    public MasterFragmentAltClickListener(MasterFragment masterFragment, int classId) {
        this.classId = classId;
        this.fragment = masterFragment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 and 1 pick the clear and attachments handlers. Every other value, negative ones
        // included, falls through to the light-close handler.
        int i = this.classId;
        MasterFragment masterFragment = this.fragment;
        switch (i) {
            case 0:
                MasterFragment.onClearClick(masterFragment, view);
                return;
            case 1:
                MasterFragment.onAttachmentsClick(masterFragment, view);
                return;
            default:
                MasterFragment.onLightCloseClick(masterFragment, view);
                return;
        }
    }
}
