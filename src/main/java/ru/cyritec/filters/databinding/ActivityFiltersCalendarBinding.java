/*
 * Turns an inflated activity_filters_calendar view into a binding: the root ConstraintLayout plus
 * one required FragmentContainerView child. Both inflate overloads end in bind, which resolves
 * that child and throws if it is absent, so a returned binding never holds a null field.
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.R;

public final class ActivityFiltersCalendarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child by id.
   */
  public final ConstraintLayout container;

  public final FragmentContainerView navBaseHostFragment;

  private ActivityFiltersCalendarBinding(ConstraintLayout rootView,
      ConstraintLayout container, FragmentContainerView navBaseHostFragment) {
    this.rootView = rootView;
    this.container = container;
    this.navBaseHostFragment = navBaseHostFragment;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityFiltersCalendarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false, so parent only supplies layout params, then adds the view
   * itself; parent must be non-null whenever attachToParent is true.
   */
  public static ActivityFiltersCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filters_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFiltersCalendarBinding bind(View rootView) {
    int id;
    // id is set before the lookup, so a break leaves it holding the id that was not found, which
    // the message below resolves to a name.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.nav_base_host_fragment;
      FragmentContainerView navBaseHostFragment =
          (FragmentContainerView) ViewFinder.findChildViewById(id, rootView);
      if (navBaseHostFragment == null) {
        break missingId;
      }

      return new ActivityFiltersCalendarBinding((ConstraintLayout) rootView, container,
          navBaseHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
