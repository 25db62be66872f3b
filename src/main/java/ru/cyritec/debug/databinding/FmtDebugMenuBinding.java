/*
 * Holds typed references to the fmt_debug_menu layout: a ConstraintLayout root with six
 * AppCompatButton entries, a LinearLayout container and a toolbar. inflate inflates the layout
 * without attaching it, optionally adds it to the parent by hand, and then calls bind on the new
 * root. bind finds the eight children by id in a fixed order, stopping at the first absent one and
 * throwing with that id's resource name. An instance therefore exists only when all eight views
 * were found, and its fields never change afterwards.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

/**
 * getRoot is the only way to reach the root ConstraintLayout, since rootView is private while
 * every child view is public.
 */
public final class FmtDebugMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnFeatures;

  @NonNull
  public final AppCompatButton btnInfo;

  @NonNull
  public final AppCompatButton btnLogs;

  @NonNull
  public final AppCompatButton btnMockOptions;

  @NonNull
  public final AppCompatButton btnSelectStand;

  @NonNull
  public final AppCompatButton btnUserActions;

  @NonNull
  public final LinearLayout nestedScroll;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller and has null-checked every argument before reaching it.
   */
  private FmtDebugMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnFeatures, @NonNull AppCompatButton btnInfo,
      @NonNull AppCompatButton btnLogs, @NonNull AppCompatButton btnMockOptions,
      @NonNull AppCompatButton btnSelectStand, @NonNull AppCompatButton btnUserActions,
      @NonNull LinearLayout nestedScroll, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnFeatures = btnFeatures;
    this.btnInfo = btnInfo;
    this.btnLogs = btnLogs;
    this.btnMockOptions = btnMockOptions;
    this.btnSelectStand = btnSelectStand;
    this.btnUserActions = btnUserActions;
    this.nestedScroll = nestedScroll;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtDebugMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtDebugMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; attaching is done
    // afterwards so bind still sees that root, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fmt_debug_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtDebugMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup and is read after the block only when a break happened, so
    // it always names the view that was missing.
    missingId: {
      id = R.id.btnFeatures;
      AppCompatButton btnFeatures = (AppCompatButton) ViewFinder.find(id, rootView);
      if (btnFeatures == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      AppCompatButton btnInfo = (AppCompatButton) ViewFinder.find(id, rootView);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnLogs;
      AppCompatButton btnLogs = (AppCompatButton) ViewFinder.find(id, rootView);
      if (btnLogs == null) {
        break missingId;
      }

      id = R.id.btnMockOptions;
      AppCompatButton btnMockOptions = (AppCompatButton) ViewFinder.find(id, rootView);
      if (btnMockOptions == null) {
        break missingId;
      }

      id = R.id.btnSelectStand;
      AppCompatButton btnSelectStand = (AppCompatButton) ViewFinder.find(id, rootView);
      if (btnSelectStand == null) {
        break missingId;
      }

      id = R.id.btnUserActions;
      AppCompatButton btnUserActions = (AppCompatButton) ViewFinder.find(id, rootView);
      if (btnUserActions == null) {
        break missingId;
      }

      // The view with this id must be a LinearLayout, or the cast throws ClassCastException.
      id = R.id.nestedScroll;
      LinearLayout nestedScroll = (LinearLayout) ViewFinder.find(id, rootView);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.find(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast requires the layout's top
      // view to be a ConstraintLayout.
      return new FmtDebugMenuBinding((ConstraintLayout) rootView, btnFeatures, btnInfo, btnLogs,
          btnMockOptions, btnSelectStand, btnUserActions, nestedScroll, toolbar);
    }
    // Example: if the first five buttons are found but btnUserActions is not, id equals
    // R.id.btnUserActions and the thrown message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
