/*
 * Binds the item_operation_progress layout, whose only exposed view is the LinearLayout root, also
 * published as llRoot; bind checks the root for null and casts it, with no child lookups.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.uikit.R;

public final class ItemOperationProgressBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llRoot;

  private ItemOperationProgressBinding(LinearLayout rootView,
      LinearLayout llRoot) {
    this.rootView = rootView;
    this.llRoot = llRoot;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemOperationProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemOperationProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only uses parent for layout params; the next lines do the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_operation_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOperationProgressBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout llRoot = (LinearLayout) rootView;

    return new ItemOperationProgressBinding((LinearLayout) rootView, llRoot);
  }
}
