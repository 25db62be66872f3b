/*
 * Binds the activity_filter_atm layout, whose root is a ConstraintLayout holding a
 * FragmentContainerView, to typed fields. inflate builds the tree and hands its root to bind,
 * which requires the fragment container by id and throws with that id's resource name if it is
 * absent.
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

public final class ActivityFilterAtmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * container and the private rootView refer to the same ConstraintLayout object, since bind takes
   * both from the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final 
  FragmentContainerView navBaseHostFragment;

  private ActivityFilterAtmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container,
      @NonNull FragmentContainerView navBaseHostFragment) {
    this.rootView = rootView;
    this.container = container;
    this.navBaseHostFragment = navBaseHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterAtmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterAtmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned; attaching is done below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_filter_atm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterAtmBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The container needs no lookup and no id update because it is the root itself; this cast
      // fails with ClassCastException before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.nav_base_host_fragment;
      FragmentContainerView navBaseHostFragment =
          (FragmentContainerView) ViewFinder.findView(id, rootView);
      if (navBaseHostFragment == null) {
        break missingId;
      }

      return new ActivityFilterAtmBinding((ConstraintLayout) rootView, container,
          navBaseHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
