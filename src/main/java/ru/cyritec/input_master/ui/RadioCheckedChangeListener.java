/*
 * Checked-change dispatcher that holds its target as a plain Object and casts it only when a
 * selection changes. It forwards the group and the new checked id to a static handler of either
 * MasterFragment or RadioInputItem.
 */
package ru.cyritec.input_master.ui;

import android.widget.RadioGroup;

import ru.cyritec.input_master_new.master.input_items.radio.RadioInputItem;

/** Routes radio selection changes to the handler of the target chosen by {@code classId}. */
public final class RadioCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final int classId;
    /**
     * Must match the code: a MasterFragment for 0, a RadioInputItem otherwise, or the cast throws
     * ClassCastException on the first change.
     */
    public final Object target;

    public RadioCheckedChangeListener(Object obj, int classId) {
        this.classId = classId;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int id = this.classId;
        Object obj = this.target;
        switch (id) {
            case 0:
                MasterFragment.onSelectRadioChanged((MasterFragment) obj, radioGroup, checkedId);
                return;
            default:
                RadioInputItem.onCheckChanged((RadioInputItem) obj, radioGroup, checkedId);
                return;
        }
    }
}
