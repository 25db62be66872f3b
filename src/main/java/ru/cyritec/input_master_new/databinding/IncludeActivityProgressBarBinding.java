/*
 * View binding for the include_activity_progress_bar layout, a FrameLayout root with a single
 * required ProgressBar child. inflate creates the tree and delegates to bind, which is also what
 * FragmentMasterNewBinding calls on its included masterProgress view.
 */
package ru.cyritec.input_master_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.input_master_new.R;

import ru.cyritec.base.util.ViewFinder;

public final class IncludeActivityProgressBarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar pr;

    private IncludeActivityProgressBarBinding(@NonNull FrameLayout frameLayout, @NonNull ProgressBar progressBar) {
        this.rootView = frameLayout;
        this.pr = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IncludeActivityProgressBarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static IncludeActivityProgressBarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent, if any, only supplies layout params here; a true attachToParent needs a
        // non-null parent for addView.
        View inflate = layoutInflater.inflate(R.layout.include_activity_progress_bar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static IncludeActivityProgressBarBinding bind(@NonNull View view) {
        int id = R.id.pr;
        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, view);
        // A missing child stops binding with a NullPointerException naming the pr id.
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root must be a FrameLayout; otherwise this cast throws ClassCastException after the
        // child was found.
        return new IncludeActivityProgressBarBinding((FrameLayout) view, progressBar);
    }
}
