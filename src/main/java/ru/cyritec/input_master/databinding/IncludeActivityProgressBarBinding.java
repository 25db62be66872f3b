/*
 * Binds the include_activity_progress_bar layout: a RelativeLayout root, exposed both by getRoot
 * and as progressRootView, and one child under R.id.pr. ActivityBaseBinding.bind calls this bind
 * on its progressBar child. bind checks that single child, then casts the root and builds the
 * binding.
 */
package ru.cyritec.input_master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.input_master.R;

@SuppressWarnings("ALL")
public final class IncludeActivityProgressBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar pr;

    @NonNull
    public final RelativeLayout progressRootView;

    private IncludeActivityProgressBarBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pr, @NonNull RelativeLayout progressRootView) {
        this.rootView = rootView;
        this.pr = pr;
        this.progressRootView = progressRootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeActivityProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeActivityProgressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so bind gets the layout root itself; addView attaches it afterwards when
        // asked.
        View root = inflater.inflate(R.layout.include_activity_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeActivityProgressBarBinding bind(@NonNull View rootView) {
        // Если обязательное представление не найдено, выходим из блока и бросаем исключение с его ID
        int id;
        missingId:
        {
            // With a single lookup, any exception thrown from this block names R.id.pr.
            id = R.id.pr;
            ProgressBar pr = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pr == null) {
                break missingId;
            }

            // Cast after the lookup, so a missing child is reported before a wrong root type.
            RelativeLayout progressRootView = (RelativeLayout) rootView;

            // rootView and progressRootView receive the same RelativeLayout.
            return new IncludeActivityProgressBarBinding((RelativeLayout) rootView, pr, progressRootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
