/*
 * Wraps the item_details_info_error layout, whose root is a single TextView. bind null-checks the
 * root and casts it once, so getRoot() and txtError refer to the same TextView that shows the
 * text.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.uikit.R;

public final class ItemDetailsInfoErrorBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtError;

  private ItemDetailsInfoErrorBinding(@NonNull TextView rootView, @NonNull TextView txtError) {
    this.rootView = rootView;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailsInfoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root TextView's layout_* attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailsInfoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for layout params; addView below needs it non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_details_info_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailsInfoErrorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView txtError = (TextView) rootView;

    return new ItemDetailsInfoErrorBinding((TextView) rootView, txtError);
  }
}
