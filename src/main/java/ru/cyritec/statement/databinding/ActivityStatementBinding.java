/*
 * Gives typed access to the activity_statement layout: its root ConstraintLayout and the
 * FragmentContainerView found by id. The inflate overloads build the tree and pass it to bind,
 * which resolves the container and then constructs the holder. bind alone can wrap a view inflated
 * elsewhere.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.statement.R;

public final class ActivityStatementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView navBaseHostFragment;

  private ActivityStatementBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets a non-null parent supply layout
    // parameters; the view is added only on request, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatementBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id; it is reported if that view is missing.
    int id;
    missingId: {
      // The root is cast rather than looked up because findChildViewById searches below the root,
      // not the root itself; a root of another type throws ClassCastException before any lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.nav_base_host_fragment;
      FragmentContainerView navBaseHostFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (navBaseHostFragment == null) {
        break missingId;
      }

      return new ActivityStatementBinding((ConstraintLayout) rootView, container, navBaseHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
