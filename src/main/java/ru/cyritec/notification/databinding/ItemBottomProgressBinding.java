/*
 * Wraps the item_bottom_progress layout, whose LinearLayout root exposes no child views, so
 * binding is only a cast of the root. Both inflate methods end in bind, which can also wrap a view
 * built elsewhere.
 */
package ru.cyritec.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.notification.R;

public final class ItemBottomProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemBottomProgressBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; parent only supplies layout params and the
    // attach is done below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bottom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomProgressBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBottomProgressBinding((LinearLayout) rootView);
  }
}
