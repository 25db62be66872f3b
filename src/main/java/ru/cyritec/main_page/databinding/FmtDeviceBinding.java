/*
 * Binds the fmt_device layout, a CoordinatorLayout root, to eleven typed child fields: an
 * AppBarLayout, a kit Toolbar, an ImageView with a plain View, and seven TextViews. inflate builds
 * the layout and passes its root to bind. bind looks the children up one by one in field order and
 * either returns a fully populated binding or throws. getRoot returns the root CoordinatorLayout,
 * which is not one of the looked-up children.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.main_page.R;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FmtDeviceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Kept as a plain View, so bind does no class cast for it and accepts any view type with this
   * id.
   */
  @NonNull
  public final View bgIcon;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as the Toolbar class imported from ru.cyritec.mobile.kit.ui.toolbar, not the androidx
   * one.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFio;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvUnblock;

  @NonNull
  public final AppBarLayout vAppBar;

  private FmtDeviceBinding(@NonNull CoordinatorLayout rootView, @NonNull View bgIcon,
      @NonNull ImageView icon, @NonNull Toolbar toolbar, @NonNull TextView tvBlock,
      @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceName, @NonNull TextView tvFio,
      @NonNull TextView tvPermission, @NonNull TextView tvRemove, @NonNull TextView tvUnblock,
      @NonNull AppBarLayout vAppBar) {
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
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is created but not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is never passed to the inflater; the root is added with addView afterwards, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fmt_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bg_icon;
      // Lookups run in the fixed order below, and only the first missing id is reported even if
      // several are missing.
      View bgIcon = ViewBindings.findChildViewById(rootView, id);
      if (bgIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // A view with this id but another class fails the cast with ClassCastException, not the
      // missing-view NullPointerException.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_fio;
      TextView tvFio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFio == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      TextView tvRemove = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tv_unblock;
      TextView tvUnblock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnblock == null) {
        break missingId;
      }

      id = R.id.vAppBar;
      // This is the last lookup, so a layout missing only vAppBar passes ten lookups before
      // failing here.
      AppBarLayout vAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (vAppBar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all lookups, so a root of another
      // type throws ClassCastException even when every child exists.
      return new FmtDeviceBinding((CoordinatorLayout) rootView, bgIcon, icon, toolbar, tvBlock,
          tvDeviceId, tvDeviceName, tvFio, tvPermission, tvRemove, tvUnblock, vAppBar);
    }
    // Reached only by a break, so id holds the failed lookup. For example, a layout lacking
    // tv_fio, with bg_icon through tv_device_name present, reports tv_fio's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
