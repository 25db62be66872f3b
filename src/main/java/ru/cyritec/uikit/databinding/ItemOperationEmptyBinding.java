/*
 * Binds the item_operation_empty layout, which exposes no child views: the binding only holds the
 * LinearLayout root returned by getRoot.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.uikit.R;

public final class ItemOperationEmptyBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ItemOperationEmptyBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemOperationEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemOperationEmptyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_operation_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOperationEmptyBinding bind(View rootView) {
    // With no child lookups, this explicit check is what rejects a null root; a root of another
    // type fails instead in the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemOperationEmptyBinding((LinearLayout) rootView);
  }
}
