/*
 * Binds footer_operation, a layout whose root is itself the TextView txtMore, so rootView and
 * txtMore are the same object and no child lookup is needed. bind checks the root for null
 * explicitly and casts it, failing with ClassCastException if the root is not a TextView.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.common_ui_operation_adapter.R;

public final class FooterOperationBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtMore;

  private FooterOperationBinding(@NonNull TextView rootView, @NonNull TextView txtMore) {
    this.rootView = rootView;
    this.txtMore = txtMore;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_operation, parent, false);
    // Attaching needs a non-null parent; the one-argument inflate passes false so this branch is
    // skipped.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterOperationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView txtMore = (TextView) rootView;
    return new FooterOperationBinding(txtMore, txtMore);
  }
}
