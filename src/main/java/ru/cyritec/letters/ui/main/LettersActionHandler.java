/*
 * Routes two callbacks for one LettersActivity to its static methods, with the stored activity as
 * the first argument. A kotlin Pair activity result goes to onCreateLetterResult, and a toolbar
 * menu click goes to onAddLetterMenuClicked.
 */
package ru.cyritec.letters.ui.main;

import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import kotlin.Pair;

public final class LettersActionHandler implements ActivityResultCallback<Pair>, Toolbar.OnMenuItemClickListener {
    public final LettersActivity activity;

    public LettersActionHandler(LettersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Pair result) {
        LettersActivity.onCreateLetterResult(activity, result);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The toolbar uses this return value to decide whether the click was consumed.
        return LettersActivity.onAddLetterMenuClicked(activity, item);
    }
}
