/*
 * Inflates or wraps the activity_cards layout and exposes its ConstraintLayout root, which doubles
 * as container, plus the navBaseHostFragment child as typed fields. Both inflate overloads end in
 * bind. bind casts the root, looks up the one child by id, and either builds the binding or throws
 * a NullPointerException naming the missing id.
 */
package ru.cyritec.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.cards.R;

public final class ActivityCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView navBaseHostFragment;

  /**
   * Private, so every instance comes from bind, and only after the required child has been found.
   */
  private ActivityCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FragmentContainerView navBaseHostFragment) {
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
  public static ActivityCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the layout params come from parent
    // while the returned view stays the layout root; attaching is done separately. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // container is the root itself, cast once; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.nav_base_host_fragment;
      FragmentContainerView navBaseHostFragment = (FragmentContainerView) ViewFinder.findChildViewById(id, rootView);
      if (navBaseHostFragment == null) {
        break missingId;
      }

      return new ActivityCardsBinding((ConstraintLayout) rootView, container, navBaseHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
