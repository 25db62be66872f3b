/*
 * View binding for a layout whose root is itself a FragmentContainerView. inflate builds the view
 * and bind wraps it, exposing that root both through getRoot and as navBaseHostFragment.
 */
package ru.cyritec.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.sms.R;

public final class ActivitySmsBinding implements ViewBinding {
    private final FragmentContainerView rootView;
    public final FragmentContainerView navBaseHostFragment;

    private ActivitySmsBinding(FragmentContainerView fragmentContainerView, FragmentContainerView fragmentContainerView2) {
        this.rootView = fragmentContainerView;
        this.navBaseHostFragment = fragmentContainerView2;
    }

    public static ActivitySmsBinding bind(View view) {
        // A null view throws NullPointerException naming rootView; a non-null view of another
        // class fails the cast with ClassCastException.
        if (view != null) {
            FragmentContainerView fragmentContainerView = (FragmentContainerView) view;
            // Both fields receive the same object, because the root itself is the container and
            // there is no child to look up.
            return new ActivitySmsBinding(fragmentContainerView, fragmentContainerView);
        }
        throw new NullPointerException("rootView");
    }

    public static ActivitySmsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public FragmentContainerView getRoot() {
        return this.rootView;
    }

    public static ActivitySmsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed with attachToRoot false so its layout params apply without adding
        // the view. Adding happens below only on request, and then viewGroup must not be null.
        View view = layoutInflater.inflate(R.layout.activity_sms, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
