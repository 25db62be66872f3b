/*
 * Binds header_top, whose root ConstraintLayout is also exposed as clHeaderTop; no child view is
 * looked up. inflate loads the layout, optionally attaches it, and hands the root to bind.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.common_ui_operation_adapter.R;

public final class HeaderTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeaderTop;

  private HeaderTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeaderTop) {
    this.rootView = rootView;
    this.clHeaderTop = clHeaderTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTopBinding bind(@NonNull View rootView) {
    // An explicit null check gives a named NullPointerException; without it a null root would be
    // cast and stored without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // clHeaderTop and rootView end up as the same object, and a root of any other type fails here
    // with ClassCastException.
    ConstraintLayout clHeaderTop = (ConstraintLayout) rootView;
    return new HeaderTopBinding((ConstraintLayout) rootView, clHeaderTop);
  }
}
