/*
 * Gives typed access to the views of the device-list screen layout: a swipe-to-refresh container
 * with a RecyclerView, a scroll view, an error text, a bottom message, and a toolbar inside an app
 * bar. inflate creates the layout and delegates to bind. bind resolves seven required children one
 * by one and returns a binding whose public fields are fixed for its lifetime. If any child is
 * missing, bind throws instead of returning a partly filled object, so callers can dereference
 * every field without null checks.
 */
package ru.cyritec.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.devices.R;
import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FmtDevicesBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as CoordinatorLayout, so callers can add it to a
   * container or set it as a fragment's view.
   */
  private final CoordinatorLayout rootView;

  public final BottomMessage bmMessage;

  public final RecyclerView rvDevices;

  public final NestedScrollView scroll;

  public final SwipeRefreshLayout srContainer;

  public final Toolbar toolbar;

  public final TextView tvError;

  public final AppBarLayout vAppBar;

  private FmtDevicesBinding(CoordinatorLayout rootView, BottomMessage bmMessage,
      RecyclerView rvDevices, NestedScrollView scroll, SwipeRefreshLayout srContainer,
      Toolbar toolbar, TextView tvError, AppBarLayout vAppBar) {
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
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FmtDevicesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FmtDevicesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fmt_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FmtDevicesBinding bind(View rootView) {
    int id;
    // The lookups run in declaration order, so when several children are absent, only the first in
    // this sequence is reported.
    missingId: {
      id = R.id.bmMessage;
      BottomMessage bmMessage = (BottomMessage) ViewFinder.findChildViewById(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView rvDevices = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.sr_container;
      // A view with this ID that is not a SwipeRefreshLayout causes a ClassCastException here
      // rather than the missing-view error.
      SwipeRefreshLayout srContainer = (SwipeRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (srContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vAppBar;
      AppBarLayout vAppBar = (AppBarLayout) ViewFinder.findChildViewById(id, rootView);
      if (vAppBar == null) {
        break missingId;
      }

      // The unchecked cast means a root of another type fails with ClassCastException even after
      // every child was found.
      return new FmtDevicesBinding((CoordinatorLayout) rootView, bmMessage, rvDevices, scroll,
          srContainer, toolbar, tvError, vAppBar);
    }
    // getResourceName turns the numeric ID into a readable name for the message. The failure is an
    // NPE carrying that name, not a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
