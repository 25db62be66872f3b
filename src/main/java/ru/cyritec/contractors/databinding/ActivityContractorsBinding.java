/*
 * Ties the activity_contractors layout to a binding whose root ConstraintLayout contains a
 * FragmentContainerView. The inflate overloads inflate the layout and pass its root to bind, which
 * checks for that one required child and then either returns the binding or throws.
 */
package ru.cyritec.contractors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.contractors.R;

public final class ActivityContractorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView navContainer;

  private ActivityContractorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FragmentContainerView navContainer) {
    this.rootView = rootView;
    this.container = container;
    this.navContainer = navContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContractorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContractorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so the root returned is the layout's own
    // root; a null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_contractors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContractorsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself and is cast without a lookup, so only navContainer can lead
      // to the missing-view path.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.navContainer;
      FragmentContainerView navContainer = (FragmentContainerView) ViewFinder.findChildView(id, rootView);
      if (navContainer == null) {
        break missingId;
      }

      return new ActivityContractorsBinding((ConstraintLayout) rootView, container, navContainer);
    }
    // navContainer is the only lookup that can break out of the block, so id can only hold its id
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
