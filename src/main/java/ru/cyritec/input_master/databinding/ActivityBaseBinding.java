/*
 * Holds typed references to the children of the activity_base layout, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, which checks each required child
 * in a fixed order and either returns a binding or throws naming the first ID not found. The error
 * and progress children are included layouts, so bind wraps them in their own binding classes,
 * whose bind checks can throw first. The root must be a FrameLayout, or the final cast fails.
 */
package ru.cyritec.input_master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.input_master.R;

/**
 * Класс, связывающий представление базового шаблона activity_base
 */
@SuppressWarnings("ALL")
public final class ActivityBaseBinding implements ViewBinding {
    /**
     * Returned by getRoot; unlike the children it is private, so callers reach it only through
     * that method.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CoordinatorLayout baseCoordinator;

    @NonNull
    public final FrameLayout contentLayout;

    /**
     * A nested binding, not a View: its errorText and errorTitle are already resolved.
     */
    @NonNull
    public final IncludeActivityErrorLayoutBinding errorLayout;

    @NonNull
    public final FrameLayout inputMasterFrame;

    @NonNull
    public final IncludeActivityProgressBarBinding progressBar;

    private ActivityBaseBinding(@NonNull FrameLayout rootView, @NonNull CoordinatorLayout baseCoordinator, @NonNull FrameLayout contentLayout, @NonNull IncludeActivityErrorLayoutBinding errorLayout, @NonNull FrameLayout inputMasterFrame, @NonNull IncludeActivityProgressBarBinding progressBar) {
        this.rootView = rootView;
        this.baseCoordinator = baseCoordinator;
        this.contentLayout = contentLayout;
        this.errorLayout = errorLayout;
        this.inputMasterFrame = inputMasterFrame;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from one and is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only so the root receives layout params matching it;
        // attaching is done separately by addView when attachToParent is true, and bind runs on
        // the inflated root either way.
        View root = inflater.inflate(R.layout.activity_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseBinding bind(@NonNull View rootView) {
        // Если обязательное представление не найдено, выходим из блока и бросаем исключение с его ID
        int id;
        missingId:
        {
            // id is assigned before each lookup, so after a break it still names the view that was
            // missing.
            id = R.id.baseCoordinator;
            CoordinatorLayout baseCoordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (baseCoordinator == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            FrameLayout contentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.errorLayout;
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            // Bound only after the null check; if the included layout lacks errorText or
            // errorTitle, that method throws with the inner ID instead.
            IncludeActivityErrorLayoutBinding binding_errorLayout = IncludeActivityErrorLayoutBinding.bind(errorLayout);

            id = R.id.inputMasterFrame;
            FrameLayout inputMasterFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputMasterFrame == null) {
                break missingId;
            }

            id = R.id.progressBar;
            View progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            IncludeActivityProgressBarBinding binding_progressBar = IncludeActivityProgressBarBinding.bind(progressBar);

            return new ActivityBaseBinding((FrameLayout) rootView, baseCoordinator, contentLayout,
                    binding_errorLayout, inputMasterFrame, binding_progressBar);
        }
        // getResourceName gives the package:type/entry form of the failing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
