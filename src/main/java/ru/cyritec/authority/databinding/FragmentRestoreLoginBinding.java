/*
 * Binds the restore-by-login layout to typed view fields. inflate loads
 * R.layout.fragment_restore_login, whose top view is a FrameLayout, optionally adds it to a
 * parent, and hands it to bind. bind finds fourteen child views by ID, clMain included, in a fixed
 * order. It returns a holder with all fields set or throws a NullPointerException naming the first
 * missing ID. The holder exposes the login field, its layout, the forgot-login text and the
 * toolbar parts, plus the FrameLayout root through getRoot.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

/**
 * All references are fixed at construction, so a holder stays tied to the one view tree it was
 * built from.
 */
public final class FragmentRestoreLoginBinding implements ViewBinding {
  /**
   * FrameLayout root that wraps the views below, with clMain nested inside it rather than being
   * the root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatEditText edtLogin;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextInputLayout tiLogin;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNotRememberLogin;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Typed as plain View, so the lookup for this ID needs no cast and accepts any view class.
   */
  @NonNull
  public final View vSep;

  @NonNull
  public final View viewToolbarBackground;

  private FragmentRestoreLoginBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull ConstraintLayout clMain,
      @NonNull AppCompatEditText edtLogin, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgShadow, @NonNull RelativeLayout rlProgress,
      @NonNull RelativeLayout rlToolbar, @NonNull TextInputLayout tiLogin,
      @NonNull ConstraintLayout tlButton, @NonNull TextView tvContent,
      @NonNull TextView tvNotRememberLogin, @NonNull TextView txtToolbar, @NonNull View vSep,
      @NonNull View viewToolbarBackground) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.clMain = clMain;
    this.edtLogin = edtLogin;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.tiLogin = tiLogin;
    this.tlButton = tlButton;
    this.tvContent = tvContent;
    this.tvNotRememberLogin = tvNotRememberLogin;
    this.txtToolbar = txtToolbar;
    this.vSep = vSep;
    this.viewToolbarBackground = viewToolbarBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestoreLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to inflate keeps the return value at the layout root; a non-null parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.fragment_restore_login, parent, false);
    // A true flag requires a non-null parent, since addView on null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Writing each ID to id before its search means a break leaves id on the missing view, and the
    // views after it are never looked up.
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = (AppCompatButton) ViewFinder.findChildView(id, rootView);
      if (btnApply == null) {
        break missingId;
      }

      // Unlike the email-and-phone binding, clMain here is a child found by ID, so it can be
      // missing and trigger the exception.
      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.edtLogin;
      AppCompatEditText edtLogin = (AppCompatEditText) ViewFinder.findChildView(id, rootView);
      if (edtLogin == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgShadow;
      AppCompatImageView imgShadow = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (imgShadow == null) {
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

      id = R.id.tiLogin;
      TextInputLayout tiLogin = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (tiLogin == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvNotRememberLogin;
      TextView tvNotRememberLogin = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvNotRememberLogin == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      id = R.id.vSep;
      View vSep = ViewFinder.findChildView(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      id = R.id.viewToolbarBackground;
      View viewToolbarBackground = ViewFinder.findChildView(id, rootView);
      if (viewToolbarBackground == null) {
        break missingId;
      }

      // Reached when all fourteen children were found; the cast throws ClassCastException if the
      // top view is not a FrameLayout.
      return new FragmentRestoreLoginBinding((FrameLayout) rootView, btnApply, clMain, edtLogin,
          imgClose, imgShadow, rlProgress, rlToolbar, tiLogin, tlButton, tvContent,
          tvNotRememberLogin, txtToolbar, vSep, viewToolbarBackground);
    }
    // Example: if everything up to tiLogin is found but tlButton is not, id holds R.id.tlButton,
    // and the message ends with its resource name in the form package:id/tlButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
