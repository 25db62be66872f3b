/*
 * Binds footer_progress, keeping only its LinearLayout root and exposing no child views. bind is
 * also called by ItemCardOperationBinding to wrap its vProgress view, so that view must be a
 * LinearLayout or the cast in bind fails.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.common_ui_operation_adapter.R;

public final class FooterProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FooterProgressBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterProgressBinding bind(@NonNull View rootView) {
    // A null root is reported as a named NullPointerException rather than producing a binding
    // whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FooterProgressBinding((LinearLayout) rootView);
  }
}
