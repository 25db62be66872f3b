/*
 * Wraps the activity_sbp_registration layout, whose only required child is a
 * FragmentContainerView. Both inflate overloads inflate without attaching, add the root to the
 * parent only on request, and then call bind. bind checks the single lookup and throws a
 * NullPointerException with the resource name if it fails.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.sbp.R;

public final class ActivitySbpRegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of the root: a bound instance stores the same ConstraintLayout in rootView and here.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView navContainer;

  private ActivitySbpRegistrationBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivitySbpRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root that gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySbpRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sbp_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySbpRegistrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast without a lookup, so a layout whose root is some other view type fails here with
      // ClassCastException before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;
      id = R.id.navContainer;
      FragmentContainerView navContainer = (FragmentContainerView) ViewFinder.findView(id, rootView);
      if (navContainer == null) {
        break missingId;
      }

      return new ActivitySbpRegistrationBinding((ConstraintLayout) rootView, container,
          navContainer);
    }
    // navContainer is the only lookup, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
