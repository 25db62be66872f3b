/*
 * View binding for the activity_master_new layout: inflate builds the view tree and delegates to
 * bind, which looks up the two required child frames and wraps them with the root in one immutable
 * holder. bind throws if a child is missing, so a returned binding has all fields set.
 */
package ru.cyritec.input_master_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.input_master_new.R;

import ru.cyritec.base.util.ViewFinder;

public final class ActivityMasterNewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView_;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final FrameLayout inputMasterFrame;

    /**
     * Holds the same FrameLayout as rootView_, because bind passes the root view for both.
     */
    @NonNull
    public final FrameLayout rootView;

    private ActivityMasterNewBinding(@NonNull FrameLayout rootView_, @NonNull FrameLayout contentLayout, @NonNull FrameLayout inputMasterFrame, @NonNull FrameLayout rootView) {
        this.rootView_ = rootView_;
        this.contentLayout = contentLayout;
        this.inputMasterFrame = inputMasterFrame;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView_;
    }

    @NonNull
    public static ActivityMasterNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityMasterNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only supplies layout params. The view is
        // added by hand below, which needs a non-null parent whenever attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.activity_master_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityMasterNewBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that, when a check fails, it names the first
        // missing view in the error message.
        int id = R.id.contentLayout;
        FrameLayout contentLayout = (FrameLayout) ViewFinder.findChildViewById(id, view);
        if (contentLayout != null) {
            id = R.id.inputMasterFrame;
            FrameLayout inputMasterFrame = (FrameLayout) ViewFinder.findChildViewById(id, view);
            if (inputMasterFrame != null) {
                // The root is cast only after both children are found; a root that is not a
                // FrameLayout fails here with ClassCastException.
                FrameLayout rootView = (FrameLayout) view;
                return new ActivityMasterNewBinding(rootView, contentLayout, inputMasterFrame, rootView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
