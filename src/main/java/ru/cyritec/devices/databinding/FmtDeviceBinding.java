/*
 * Binds the views of the single-device screen layout to typed fields, so callers reach each child
 * without looking it up by ID themselves. Either inflate overload builds the layout and hands its
 * root to bind, which resolves eleven required children in a fixed order and fails fast on the
 * first one that is absent. The resulting object is immutable: every field is set once in the
 * private constructor, and only bind creates it. The root is a CoordinatorLayout hosting an app
 * bar, a toolbar and the device detail texts.
 */
package ru.cyritec.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.devices.R;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FmtDeviceBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is typed as CoordinatorLayout because
   * bind casts the root to that class.
   */
  private final CoordinatorLayout rootView;

  public final View bgIcon;

  public final ImageView icon;

  public final Toolbar toolbar;

  public final TextView tvBlock;

  public final TextView tvDeviceId;

  public final TextView tvDeviceName;

  public final TextView tvFio;

  public final TextView tvPermission;

  public final TextView tvRemove;

  public final TextView tvUnblock;

  public final AppBarLayout vAppBar;

  private FmtDeviceBinding(CoordinatorLayout rootView, View bgIcon, ImageView icon, Toolbar toolbar,
      TextView tvBlock, TextView tvDeviceId, TextView tvDeviceName, TextView tvFio,
      TextView tvPermission, TextView tvRemove, TextView tvUnblock, AppBarLayout vAppBar) {
    this.rootView = rootView;
    this.bgIcon = bgIcon;
    this.icon = icon;
    this.toolbar = toolbar;
    this.tvBlock = tvBlock;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvFio = tvFio;
    this.tvPermission = tvPermission;
    this.tvRemove = tvRemove;
    this.tvUnblock = tvUnblock;
    this.vAppBar = vAppBar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FmtDeviceBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated root gets no layout params from a
    // container; the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  public static FmtDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, because LayoutInflater would
    // otherwise return the parent rather than the new root. The parent is still passed so the root
    // gets matching layout params, and attaching is then done by hand.
    View root = inflater.inflate(R.layout.fmt_device, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FmtDeviceBinding bind(View rootView) {
    // This holds the ID of the lookup in progress, so after a break it names the child that was
    // missing.
    int id;
    // Each lookup breaks out of this labeled block on a null result, skipping the constructor and
    // falling through to the error below.
    missingId: {
      id = R.id.bg_icon;
      View bgIcon = ViewFinder.findChildViewById(id, rootView);
      if (bgIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_fio;
      TextView tvFio = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvFio == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      TextView tvRemove = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tv_unblock;
      TextView tvUnblock = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvUnblock == null) {
        break missingId;
      }

      id = R.id.vAppBar;
      AppBarLayout vAppBar = (AppBarLayout) ViewFinder.findChildViewById(id, rootView);
      if (vAppBar == null) {
        break missingId;
      }

      return new FmtDeviceBinding((CoordinatorLayout) rootView, bgIcon, icon, toolbar, tvBlock,
          tvDeviceId, tvDeviceName, tvFio, tvPermission, tvRemove, tvUnblock, vAppBar);
    }
    // Example: if tv_fio is absent, id is still R.id.tv_fio, so the exception text ends with its
    // full resource name in the form package:id/tv_fio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
