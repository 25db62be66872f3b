/*
 * Holds only the root FrameLayout of item_periodic_statements_max, since this binding reads no
 * child views. Both inflate methods inflate that layout and hand the root to bind.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.statement.R;

public final class ItemPeriodicStatementsMaxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemPeriodicStatementsMaxBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeriodicStatementsMaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeriodicStatementsMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the view is added by the addView call below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_periodic_statements_max, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeriodicStatementsMaxBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check and the FrameLayout cast below are the only
    // validation, and a root of another type throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPeriodicStatementsMaxBinding((FrameLayout) rootView);
  }
}
