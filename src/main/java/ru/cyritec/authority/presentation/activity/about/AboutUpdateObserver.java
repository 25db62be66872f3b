/*
 * Routes LiveData values to static AboutActivity handlers by caseId: 0 sends an update state, and
 * any other value sends version data, so one observer class covers both streams.
 */
package ru.cyritec.authority.presentation.activity.about;

import androidx.lifecycle.Observer;

import ru.cyritec.authority.data.entities.UpdateState;
import ru.cyritec.authority.presentation.viewmodel.update.VersionData;

public final class AboutUpdateObserver implements Observer {
    public final int caseId;
    public final AboutActivity activity;

    public AboutUpdateObserver(AboutActivity aboutActivity, int i) {
        this.caseId = i;
        this.activity = aboutActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.caseId;
        if (i == 0) {
            // The cast is checked only at runtime, so observing a stream of another type fails
            // with ClassCastException on its first emission.
            AboutActivity.onUpdateStateChanged(this.activity, (UpdateState) obj);
        } else {
            AboutActivity.onVersionDataChanged(this.activity, (VersionData) obj);
        }
    }
}
