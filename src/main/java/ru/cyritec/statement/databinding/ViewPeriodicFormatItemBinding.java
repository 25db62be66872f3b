/*
 * Wraps view_periodic_format_item, whose root is itself a RadioButton with no children looked up,
 * so the holder stores only that button and returns it from getRoot.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.statement.R;

public final class ViewPeriodicFormatItemBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private ViewPeriodicFormatItemBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPeriodicFormatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPeriodicFormatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation. The later addView attaches the view
    // when asked, and it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.view_periodic_format_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPeriodicFormatItemBinding bind(@NonNull View rootView) {
    // The explicit null check throws a NullPointerException naming rootView. A non-null root that
    // is not a RadioButton fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewPeriodicFormatItemBinding((RadioButton) rootView);
  }
}
