/*
 * Binds view_button_progress, a FrameLayout holding a text-based button and a progress bar, to
 * typed fields. inflate delegates to bind, which requires both children. It checks the button
 * before the progress bar and throws with the resource name of whichever is missing first.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewButtonProgressBinding implements ViewBinding {
    public final AppCompatTextView button;
    public final ProgressBar progressBar;
    private final FrameLayout rootView;

    private ViewButtonProgressBinding(FrameLayout frameLayout, AppCompatTextView appCompatTextView, ProgressBar progressBar) {
        this.rootView = frameLayout;
        this.button = appCompatTextView;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ViewButtonProgressBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewButtonProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is always done by the addView below, never by the inflater, so with
        // attachToParent true the parent must be non-null.
        View inflate = layoutInflater.inflate(R.layout.view_button_progress, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ViewButtonProgressBinding bind(View view) {
        // A missing button stops the search at once, so the message names button even if
        // progressBar is also absent.
        int id = R.id.button;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
        if (appCompatTextView != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, view);
            if (progressBar != null) {
                // The FrameLayout cast runs only after both children are found, so a wrongly typed
                // root surfaces as ClassCastException rather than a missing-view error.
                return new ViewButtonProgressBinding((FrameLayout) view, appCompatTextView, progressBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
