/*
 * Binds the fmt_devices layout to typed view references. inflate builds the view tree and hands
 * its root to bind, which looks up seven child views by id, checks each for null, and only then
 * calls the private constructor. A returned binding therefore has every field non-null, and
 * getRoot returns the CoordinatorLayout the tree was bound from. Callers either inflate a new tree
 * or pass an already inflated root to bind.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.main_page.R;
import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FmtDevicesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomMessage bmMessage;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final SwipeRefreshLayout srContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final AppBarLayout vAppBar;

  /**
   * Private, so bind is the only way in, and every argument has already passed its null check.
   */
  private FmtDevicesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomMessage bmMessage, @NonNull RecyclerView rvDevices,
      @NonNull NestedScrollView scroll, @NonNull SwipeRefreshLayout srContainer,
      @NonNull Toolbar toolbar, @NonNull TextView tvError, @NonNull AppBarLayout vAppBar) {
    this.rootView = rootView;
    this.bmMessage = bmMessage;
    this.rvDevices = rvDevices;
    this.scroll = scroll;
    this.srContainer = srContainer;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.vAppBar = vAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent
    // without attaching it. Attaching is done separately below, so bind always receives the layout
    // root itself. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fmt_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtDevicesBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null. If both rv_devices and tv_error
      // were absent, id would hold R.id.rv_devices and only that name would be reported.
      id = R.id.bmMessage;
      BottomMessage bmMessage = (BottomMessage) ViewFinder.find(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView rvDevices = (RecyclerView) ViewFinder.find(id, rootView);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = (NestedScrollView) ViewFinder.find(id, rootView);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.sr_container;
      SwipeRefreshLayout srContainer = (SwipeRefreshLayout) ViewFinder.find(id, rootView);
      if (srContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.find(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = (TextView) ViewFinder.find(id, rootView);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vAppBar;
      AppBarLayout vAppBar = (AppBarLayout) ViewFinder.find(id, rootView);
      if (vAppBar == null) {
        break missingId;
      }

      // Casting rootView to CoordinatorLayout throws ClassCastException if the root has another
      // class. Each typed lookup above fails the same way on a type mismatch.
      return new FmtDevicesBinding((CoordinatorLayout) rootView, bmMessage, rvDevices, scroll,
          srContainer, toolbar, tvError, vAppBar);
    }
    // getResourceName gives the full name in package:type/entry form, so the message ends in
    // something like id/tv_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
