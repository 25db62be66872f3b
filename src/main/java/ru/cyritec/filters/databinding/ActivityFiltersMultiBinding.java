/*
 * Wraps an inflated activity_filters_multi view whose only bound view is its root
 * ConstraintLayout. bind needs no child lookups and fails only on a null root or a root of another
 * type.
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.filters.R;

public final class ActivityFiltersMultiBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed publicly under the layout's own name.
   */
  public final ConstraintLayout container;

  private ActivityFiltersMultiBinding(ConstraintLayout rootView,
      ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityFiltersMultiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * directly.
   */
  public static ActivityFiltersMultiBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filters_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFiltersMultiBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    ConstraintLayout container = (ConstraintLayout) rootView;

    return new ActivityFiltersMultiBinding((ConstraintLayout) rootView, container);
  }
}
