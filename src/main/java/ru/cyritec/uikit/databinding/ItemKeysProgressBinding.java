/*
 * Binds the item_keys_progress layout, whose root is the only exposed view: bind checks it for
 * null, casts it to LinearLayout and stores it twice, as the root and as llRoot.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.uikit.R;

public final class ItemKeysProgressBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llRoot;

  private ItemKeysProgressBinding(LinearLayout rootView, LinearLayout llRoot) {
    this.rootView = rootView;
    this.llRoot = llRoot;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemKeysProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemKeysProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_keys_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemKeysProgressBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llRoot is the same object as the root, so a root that is not a LinearLayout fails here with
    // ClassCastException; no child lookup is done.
    LinearLayout llRoot = (LinearLayout) rootView;

    return new ItemKeysProgressBinding((LinearLayout) rootView, llRoot);
  }
}
