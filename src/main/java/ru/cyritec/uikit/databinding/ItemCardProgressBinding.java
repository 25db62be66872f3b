/*
 * Wraps the inflated item_card_progress layout, whose root is itself a LinearLayout and is the
 * only view bound. The inflate overloads delegate to bind, which null-checks and casts the root,
 * so getRoot() and llRoot return one object.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.uikit.R;

public final class ItemCardProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  private ItemCardProgressBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes get no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not delegated to the inflater; it is done below with addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_card_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardProgressBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout llRoot = (LinearLayout) rootView;

    return new ItemCardProgressBinding((LinearLayout) rootView, llRoot);
  }
}
