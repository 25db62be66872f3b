/*
 * Wraps the loading-placeholder row, a LinearLayout, without resolving any children, so it only
 * gives callers a typed root.
 */
package ru.cyritec.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.devices.R;

public final class ItemDeviceShimmerBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ItemDeviceShimmerBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemDeviceShimmerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDeviceShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is deferred to the check below, so the inflater always returns the placeholder
    // root itself.
    View root = inflater.inflate(R.layout.item_device_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDeviceShimmerBinding bind(View rootView) {
    // The null check is the only validation in this binding, since it has no child views to
    // verify.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the root is not a LinearLayout.
    return new ItemDeviceShimmerBinding((LinearLayout) rootView);
  }
}
