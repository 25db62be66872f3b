/*
 * Adapts one CreateLetterActivity to two callback interfaces. An activity result carrying an
 * Intent is passed to CreateLetterActivity.onFileChosen, and a toolbar menu click to
 * showTemplateActions, each with the stored activity as the first argument.
 */
package ru.cyritec.letters.ui.createLetter;

import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

public final class CreateLetterActionHandler implements ActivityResultCallback<Intent>, Toolbar.OnMenuItemClickListener {

    public final CreateLetterActivity activity;

    public CreateLetterActionHandler(CreateLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Intent it) {
        CreateLetterActivity.onFileChosen(activity, it);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The boolean is returned unchanged, so showTemplateActions decides whether the toolbar
        // treats the click as handled.
        return CreateLetterActivity.showTemplateActions(activity, item);
    }
}
