/*
 * Click listener for two ImportPpActivity controls: kind 0 calls onCloseLoadClick and any other
 * kind calls onUpdateResultClick, each with the activity and the clicked view. The kind is final,
 * so each listener instance stays bound to one action.
 */
package ru.cyritec.import_pp;

import android.view.View;

public final class ImportPpClickListener implements View.OnClickListener {
    public final int kind;
    public final ImportPpActivity activity;

    public ImportPpClickListener(ImportPpActivity importPpActivity, int i) {
        this.kind = i;
        this.activity = importPpActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ImportPpActivity importPpActivity = this.activity;
        switch (i) {
            case 0:
                ImportPpActivity.onCloseLoadClick(importPpActivity, view);
                return;
            default:
                ImportPpActivity.onUpdateResultClick(importPpActivity, view);
                return;
        }
    }
}
