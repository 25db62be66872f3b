/*
 * Binds the activity_points layout, a ConstraintLayout root holding one FragmentContainerView, to
 * a binding with a single public field. inflate builds the tree, and bind looks up the container
 * by R.id.nav_base_host_fragment, throwing with that resource name if it is missing.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

/**
 * Unlike the filter binding, this one exposes the root only through getRoot, with no public field
 * for it.
 */
public final class ActivityPointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final 
  FragmentContainerView navBaseHostFragment;

  private ActivityPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navBaseHostFragment) {
    this.rootView = rootView;
    this.navBaseHostFragment = navBaseHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root is returned; attaching, when asked for,
    // is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.nav_base_host_fragment;
      FragmentContainerView navBaseHostFragment =
          (FragmentContainerView) ViewFinder.findView(id, rootView);
      if (navBaseHostFragment == null) {
        break missingId;
      }

      // The root is cast, so the layout's top element must be a ConstraintLayout; the container
      // was the only lookup.
      return new ActivityPointsBinding((ConstraintLayout) rootView, navBaseHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
