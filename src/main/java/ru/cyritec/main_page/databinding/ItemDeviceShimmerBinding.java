/*
 * Binds the shimmer device item layout, whose root is a LinearLayout and which exposes no other
 * views; both inflate overloads build the view tree from R.layout.item_device_shimmer and pass it
 * to bind, which checks the root for null and casts it.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.main_page.R;

public final class ItemDeviceShimmerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemDeviceShimmerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching happens on the next line
    // instead, so passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceShimmerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDeviceShimmerBinding((LinearLayout) rootView);
  }
}
