/*
 * Holds direct references to the views of the activity_pay_control layout so callers avoid
 * repeated lookups. Both inflate overloads create the view tree and hand it to bind. bind checks
 * the one required child and builds the binding. The root view doubles as the container field.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.paycontrol.R;

/**
 * A view binding for a view consumed from the activity_pay_control.xml file.
 *
 */
public final class ActivityPayControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView navBaseHostFragment;

  private ActivityPayControlBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityPayControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, if given, only supplies layout
    // params, and attachment is done below. Calling with attachToParent true requires a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_pay_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayControlBinding bind(@NonNull View rootView) {
    // The root must itself be a ConstraintLayout, or this cast throws ClassCastException before
    // the child lookup.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id = R.id.nav_base_host_fragment;
    FragmentContainerView navBaseHostFragment =
        (FragmentContainerView) ViewFinder.findChildViewById(id, rootView);
    if (navBaseHostFragment == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityPayControlBinding((ConstraintLayout) rootView, container,
        navBaseHostFragment);
  }
}
