/*
 * Binds the restore-code layout to typed view fields. inflate loads
 * R.layout.fragment_restore_code, optionally attaches it to a parent, and passes the root to bind.
 * bind looks up each required child by ID in a fixed order. It then either builds a holder whose
 * fields never change or throws a NullPointerException naming the first ID it could not find.
 * Callers reach the child views through the public final fields and the layout's top view through
 * getRoot.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;
import ru.cyritec.mobile.kit.ui.indicator.PinIndicator;

/**
 * Keeps direct references to the screen's views, so callers need no repeated lookups; every field
 * is assigned once in the constructor.
 */
public final class FragmentRestoreCodeBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final PinIndicator pinIndicator;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup
   * returned non-null.
   */
  private FragmentRestoreCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull ConstraintLayout clRoot,
      @NonNull AppCompatImageView imgClose, @NonNull PinIndicator pinIndicator,
      @NonNull RelativeLayout rlProgress, @NonNull RelativeLayout rlToolbar,
      @NonNull TextView tvContent, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.clRoot = clRoot;
    this.imgClose = imgClose;
    this.pinIndicator = pinIndicator;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.tvContent = tvContent;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestoreCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout root rather than the parent; a
    // given parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_restore_code, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the exact view
    // that was not found, and later lookups are skipped.
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = (AppCompatButton) ViewFinder.findChildView(id, rootView);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.clRoot;
      ConstraintLayout clRoot = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.pinIndicator;
      PinIndicator pinIndicator = (PinIndicator) ViewFinder.findChildView(id, rootView);
      if (pinIndicator == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new FragmentRestoreCodeBinding((ConstraintLayout) rootView, btnApply, clRoot, imgClose,
          pinIndicator, rlProgress, rlToolbar, tvContent, txtToolbar);
    }
    // Example: if btnApply is found but clRoot is not, id still holds R.id.clRoot, and the message
    // ends with its full resource name of the form package:id/clRoot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
