/*
 * Holds typed references to the views of the activity_rate layout. inflate builds the view tree
 * and bind then looks up the one required child, wrapping root and child in an immutable binding
 * object. A missing child makes bind throw instead of returning a partial binding.
 */
package ru.cyritec.rate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.rate.R;

public final class ActivityRateBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final FragmentContainerView navBaseHostFragment;
    private final ConstraintLayout rootView;

    private ActivityRateBinding(ConstraintLayout rootView, ConstraintLayout container, FragmentContainerView navBaseHostFragment) {
        this.rootView = rootView;
        this.container = container;
        this.navBaseHostFragment = navBaseHostFragment;
    }

    public static ActivityRateBinding bind(View rootView) {
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int i = R.id.nav_base_host_fragment;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, i);
        if (fragmentContainerView != null) {
            // The root is passed twice because the layout's root view is itself exposed as
            // container, so container and getRoot() return the same object.
            return new ActivityRateBinding(constraintLayout, constraintLayout, fragmentContainerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static ActivityRateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent is handed to the inflater only for layout parameters, and attaching is done by
        // hand below. With the one-argument overload (null parent, false) nothing is added.
        View viewInflate = inflater.inflate(R.layout.activity_rate, parent, false);
        if (attachToParent) {
            parent.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
