/*
 * Binds the restore-by-email-or-phone layout to typed view fields. inflate loads
 * R.layout.fragment_restore_email_phone, optionally adds it to a parent, and passes the root to
 * bind. bind resolves fifteen child views by ID in a fixed order and takes a sixteenth, clMain,
 * from the root itself. It either returns a holder with every field set or throws a
 * NullPointerException naming the first ID it could not find. Callers use the public final fields
 * for the two input fields, their layouts, the error text and the toolbar parts, and getRoot for
 * the top view.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

/**
 * Field values never change after construction; each refers to a view inside the tree returned by
 * getRoot.
 */
public final class FragmentRestoreEmailPhoneBinding implements ViewBinding {
  /**
   * Same object as clMain, because bind passes the root cast to ConstraintLayout for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatEditText edtEmail;

  @NonNull
  public final AppCompatEditText edtPhone;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextInputLayout tiEmail;

  @NonNull
  public final TextInputLayout tiPhone;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Declared as plain View, so bind accepts any view type for this ID without a cast.
   */
  @NonNull
  public final View vSep;

  @NonNull
  public final View viewToolbarBackground;

  /**
   * Private, so the only way to get an instance is through bind or inflate, which guarantee
   * non-null arguments.
   */
  private FragmentRestoreEmailPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull ConstraintLayout clMain,
      @NonNull AppCompatEditText edtEmail, @NonNull AppCompatEditText edtPhone,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgShadow,
      @NonNull RelativeLayout rlProgress, @NonNull RelativeLayout rlToolbar,
      @NonNull TextInputLayout tiEmail, @NonNull TextInputLayout tiPhone,
      @NonNull ConstraintLayout tlButton, @NonNull TextView tvContent, @NonNull TextView tvError,
      @NonNull TextView txtToolbar, @NonNull View vSep, @NonNull View viewToolbarBackground) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.clMain = clMain;
    this.edtEmail = edtEmail;
    this.edtPhone = edtPhone;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.tiEmail = tiEmail;
    this.tiPhone = tiPhone;
    this.tlButton = tlButton;
    this.tvContent = tvContent;
    this.tvError = tvError;
    this.txtToolbar = txtToolbar;
    this.vSep = vSep;
    this.viewToolbarBackground = viewToolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestoreEmailPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreEmailPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root itself; the parent, when
    // present, is used only to build layout params.
    View root = inflater.inflate(R.layout.fragment_restore_email_phone, parent, false);
    // Attaching by hand keeps bind working on the layout root; a true flag with a null parent
    // makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreEmailPhoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Every lookup writes its ID to id first, so after a break id names the view that was missing,
    // and no further lookups run.
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = (AppCompatButton) ViewFinder.findChildView(id, rootView);
      if (btnApply == null) {
        break missingId;
      }

      // clMain is not searched for; it is the root itself, so it cannot be missing, and the cast
      // throws ClassCastException if the top view is not a ConstraintLayout.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.edtEmail;
      AppCompatEditText edtEmail = (AppCompatEditText) ViewFinder.findChildView(id, rootView);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      AppCompatEditText edtPhone = (AppCompatEditText) ViewFinder.findChildView(id, rootView);
      if (edtPhone == null) {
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

      id = R.id.tiEmail;
      TextInputLayout tiEmail = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (tiEmail == null) {
        break missingId;
      }

      id = R.id.tiPhone;
      TextInputLayout tiPhone = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (tiPhone == null) {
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

      id = R.id.tvError;
      TextView tvError = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      id = R.id.vSep;
      // No cast here, so whatever view carries this ID is accepted as long as it exists.
      View vSep = ViewFinder.findChildView(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      id = R.id.viewToolbarBackground;
      View viewToolbarBackground = ViewFinder.findChildView(id, rootView);
      if (viewToolbarBackground == null) {
        break missingId;
      }

      // Reached only after all fifteen searches returned non-null; the root is cast again here for
      // the rootView field.
      return new FragmentRestoreEmailPhoneBinding((ConstraintLayout) rootView, btnApply, clMain,
          edtEmail, edtPhone, imgClose, imgShadow, rlProgress, rlToolbar, tiEmail, tiPhone,
          tlButton, tvContent, tvError, txtToolbar, vSep, viewToolbarBackground);
    }
    // Example: if edtEmail is found but edtPhone is not, id still holds R.id.edtPhone, and the
    // exception message ends with that resource name in the form package:id/edtPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
