/*
 * Wraps the item_details_info_divider layout, which has a single root view and no child views, so
 * the binding holds only that root. bind rejects a null root and accepts any View type, because it
 * performs no cast or lookup.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.uikit.R;

public final class ItemDetailsInfoDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemDetailsInfoDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailsInfoDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate leaves the root's layout_* attributes without a container to resolve
    // them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailsInfoDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_details_info_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailsInfoDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view is accepted, whatever layout it came from.
    return new ItemDetailsInfoDividerBinding(rootView);
  }
}
