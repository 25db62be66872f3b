/*
 * Passes each value from an observed stream on to a RestrictionBottomSheet; the kind fixed at
 * construction decides which sheet method receives it.
 */
package ru.cyritec.file_cabinet.presentation.fragment.restriction.detail;

import androidx.lifecycle.Observer;

import java.util.List;

public final class RestrictionSheetObserver implements Observer {
    public final int kind; // 0 = header, else = content
    public final RestrictionBottomSheet sheet;

    public RestrictionSheetObserver(RestrictionBottomSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onChanged(Object obj) {
        // Only kind 0 goes to bindHeader; any other value sends the object, cast to List, to
        // onLiveContent.
        if (this.kind == 0) {
            sheet.bindHeader((RestrictionViewModel.RestrictionHeader) obj);
        } else {
            sheet.onLiveContent((List) obj);
        }
    }
}
