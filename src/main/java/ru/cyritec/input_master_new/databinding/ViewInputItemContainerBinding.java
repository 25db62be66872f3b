/*
 * Wraps the container item layout, whose root LinearLayout is the only bound view. llcontent and
 * the root are the same object. inflate builds the tree, and bind only checks for null and casts,
 * with no child lookups.
 */
package ru.cyritec.input_master_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.input_master_new.R;

public final class ViewInputItemContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llcontent;

  private ViewInputItemContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llcontent) {
    this.rootView = rootView;
    this.llcontent = llcontent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_input_item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputItemContainerBinding bind(@NonNull View rootView) {
    // Explicit null guard, since no child lookup runs that would fail first. The message is just
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as llcontent, so views added to llcontent become direct children of
    // getRoot(). A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout llcontent = (LinearLayout) rootView;

    return new ViewInputItemContainerBinding((LinearLayout) rootView, llcontent);
  }
}
