/*
 * Binds the activity_account layout to typed view references. inflate creates the view tree and
 * hands its root to bind, which finds each required child by ID, casts it, and builds a binding
 * that callers read through public fields and getRoot. The root view itself serves as the
 * container, so no lookup is done for it.
 */
package ru.cyritec.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.account.R;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout extraProgress;

  @NonNull
  public final FragmentContainerView navBaseHostFragment;

  /**
   * This is the kit's own Toolbar type, not the AppCompat one, so a child with this ID of another
   * class fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityAccountBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout container, @NonNull final ConstraintLayout extraProgress,
      @NonNull final FragmentContainerView navBaseHostFragment, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.extraProgress = extraProgress;
    this.navBaseHostFragment = navBaseHostFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent lets the inflater create layout params for it while attachToRoot stays false.
    // Attaching, if asked, is done by addView below, so parent must be non-null whenever
    // attachToParent is true.
    final View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull final View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The root cast comes first, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.extraProgress;
      ConstraintLayout extraProgress = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (extraProgress == null) {
        break missingId;
      }

      id = R.id.nav_base_host_fragment;
      FragmentContainerView navBaseHostFragment = (FragmentContainerView) ViewFinder.findChildViewById(id, rootView);
      if (navBaseHostFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAccountBinding(container, container, extraProgress, navBaseHostFragment, toolbar);
    }
    // id still holds the last ID tried, the one whose lookup returned null; a missing toolbar, for
    // example, yields a name of the form package:id/toolbar.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
