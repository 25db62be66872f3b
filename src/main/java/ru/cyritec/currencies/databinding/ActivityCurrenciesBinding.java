/*
 * Binds the currencies activity layout. inflate builds the view tree and hands it to bind, which
 * looks up the fragment host by id and returns an immutable holder. In that holder, getRoot and
 * container return the same ConstraintLayout. A missing required view makes bind throw rather than
 * return a partial binding.
 */
package ru.cyritec.currencies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.currencies.R;

public final class ActivityCurrenciesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView navBaseHostFragment;

  private ActivityCurrenciesBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityCurrenciesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrenciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching; attaching happens separately below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_currencies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrenciesBinding bind(@NonNull View rootView) {
    // The root itself serves as container, so a root of any other type throws ClassCastException
    // here, before any lookup.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // Breaking out of this labeled block leaves id holding the lookup that failed, and the code
    // after the block turns it into a resource name for the exception.
    missingId: {
      id = R.id.nav_base_host_fragment;
      FragmentContainerView navBaseHostFragment =
          (FragmentContainerView) ViewFinder.findChildViewById(id, rootView);
      if (navBaseHostFragment == null) {
        break missingId;
      }

      return new ActivityCurrenciesBinding((ConstraintLayout) rootView, container,
          navBaseHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
