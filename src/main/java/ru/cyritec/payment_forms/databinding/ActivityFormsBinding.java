/*
 * Binds the activity_forms layout to typed fields. inflate builds the view tree from that layout
 * and passes it to bind, which looks up each required child by id and checks that it is present
 * before building the binding. The root ConstraintLayout is both the private root returned by
 * getRoot and the public container field. A binding is only built once every field is non-null;
 * otherwise bind throws a NullPointerException naming the missing view's resource.
 */
package ru.cyritec.payment_forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.payment_forms.R;

public final class ActivityFormsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root view for both; it is not
   * looked up by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout inputMasterFrame;

  @NonNull
  public final FragmentContainerView navBaseHostFragment;

  private ActivityFormsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout inputMasterFrame,
      @NonNull FragmentContainerView navBaseHostFragment) {
    this.rootView = rootView;
    this.container = container;
    this.inputMasterFrame = inputMasterFrame;
    this.navBaseHostFragment = navBaseHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters. Attaching happens in the next step if asked for, and bind then runs on
    // the inflated root either way.
    View root = inflater.inflate(R.layout.activity_forms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ru.cyritec.payment_forms.R.id.inputMasterFrame;
      FrameLayout inputMasterFrame = (FrameLayout) ViewFinder.find(id, rootView);
      if (inputMasterFrame == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.nav_base_host_fragment;
      FragmentContainerView navBaseHostFragment = (FragmentContainerView) ViewFinder.find(id, rootView);
      if (navBaseHostFragment == null) {
        break missingId;
      }

      return new ActivityFormsBinding((ConstraintLayout) rootView, container, inputMasterFrame,
          navBaseHostFragment);
    }
    // This is reached only through a break, with id holding the first lookup that returned null.
    // If both children are missing, only inputMasterFrame is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
