/*
 * Binds the activity_auth layout: its root ConstraintLayout and the FragmentContainerView with id
 * nav_base_host_fragment inside it. bind throws a NullPointerException naming that id when the
 * container is absent.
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

public final class ActivityAuthBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills this field and the public rootView field with the same object,
   * the view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FragmentContainerView navBaseHostFragment;

  @NonNull
  public final ConstraintLayout rootView;

  private ActivityAuthBinding(@NonNull final ConstraintLayout rootView_,
      @NonNull final FragmentContainerView navBaseHostFragment,
      @NonNull final ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.navBaseHostFragment = navBaseHostFragment;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand afterwards, so parent must be
    // non-null when attachToParent is true.
    final View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull final View rootView) {
    final int id = R.id.nav_base_host_fragment;
    final FragmentContainerView navBaseHostFragment = ViewFinder.findChildViewById(id, rootView);
    if (navBaseHostFragment == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
    final ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    // Both ConstraintLayout arguments are the same view, so getRoot and the public rootView field
    // always refer to one object.
    return new ActivityAuthBinding((ConstraintLayout) rootView, navBaseHostFragment, rootView_);
  }
}
