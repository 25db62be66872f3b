/*
 * Binds the operation activity layout, whose root is a ConstraintLayout holding a fragment
 * container, to typed fields. Both inflate overloads create the view tree and hand it to bind,
 * which looks up the one required child and fails at once if it is absent.
 */
package ru.cyritec.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.operation.R;

public final class ActivityOperationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final FragmentContainerView navBaseHostFragment;

    private ActivityOperationBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull FragmentContainerView navBaseHostFragment) {
        this.rootView = rootView;
        this.container = container;
        this.navBaseHostFragment = navBaseHostFragment;
    }

    @NonNull
    public static ActivityOperationBinding bind(@NonNull View view) {
        // The root itself serves as both rootView and container, so no lookup is done for it; a
        // root of another type throws ClassCastException here.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.nav_base_host_fragment;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
        if (fragmentContainerView != null) {
            return new ActivityOperationBinding(constraintLayout, constraintLayout, fragmentContainerView);
        }
        // The message names the missing id by its resource name, for example the host-fragment id
        // when that child is absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityOperationBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityOperationBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false still uses viewGroup for layout params; attachment is
        // done by hand below, so viewGroup must be non-null when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.activity_operation, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
