/*
 * One Observer class serves three LiveData streams of a LettersActivity, with the kind fixed at
 * construction choosing the target. Kind 0 forwards a String to showUnreadCount, kind 1 forwards a
 * LettersState to onLettersStateChanged, and any other kind forwards a String to
 * setToolbarSubtitle.
 */
package ru.cyritec.letters.ui.main;

import androidx.lifecycle.Observer;

public final class LettersMultiObserver implements Observer {
    public final int kind;
    public final LettersActivity activity;

    public LettersMultiObserver(LettersActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object any) {
        // Each branch casts to the type its target expects, so an observer attached to a stream of
        // another value type throws ClassCastException.
        switch (kind) {
            case 0:
                LettersActivity.showUnreadCount(activity, (String) any);
                break;
            case 1:
                LettersActivity.onLettersStateChanged(activity, (LettersViewModel.LettersState) any);
                break;
            default:
                LettersActivity.setToolbarSubtitle(activity, (String) any);
        }
    }
}
