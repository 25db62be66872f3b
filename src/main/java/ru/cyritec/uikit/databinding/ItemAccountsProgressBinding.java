/*
 * Binds the item_accounts_progress layout, whose only bound view is its LinearLayout root. The
 * root is held both privately for getRoot() and publicly as llRoot. bind searches for no children,
 * so it fails only on a null root or one that is not a LinearLayout.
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

@SuppressWarnings("all")
public final class ItemAccountsProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  private ItemAccountsProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountsProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountsProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_accounts_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountsProgressBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. A null root is reported here instead,
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llRoot is the root itself, so llRoot and getRoot() return the same object.
    LinearLayout llRoot = (LinearLayout) rootView;

    return new ItemAccountsProgressBinding((LinearLayout) rootView, llRoot);
  }
}
