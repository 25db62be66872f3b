/*
 * Routes LiveData values to one of two static AboutActivity handlers, picked by the caseId fixed
 * at construction: 0 for progress state, anything else for text.
 */
package ru.cyritec.authority.presentation.activity.about;

import androidx.lifecycle.Observer;

import ru.cyritec.authority.data.entities.ProgressState;

public final class AboutProgressObserver implements Observer {
    public final int caseId;
    public final AboutActivity activity;

    public AboutProgressObserver(AboutActivity aboutActivity, int i) {
        this.caseId = i;
        this.activity = aboutActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.caseId;
        if (i == 0) {
            // The raw Observer hands over an Object, so a value of another type throws
            // ClassCastException here, while a null value passes the cast unchanged.
            AboutActivity.onProgressStateChanged(this.activity, (ProgressState) obj);
        } else {
            AboutActivity.onTextChanged(this.activity, (String) obj);
        }
    }
}
