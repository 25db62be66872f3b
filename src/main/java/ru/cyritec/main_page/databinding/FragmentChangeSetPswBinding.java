/*
 * Binds the fragment_change_set_psw layout to twenty-seven typed fields plus the root: a
 * ConstraintLayout holding text inputs, buttons, images and plain views. inflate builds the tree
 * and hands it to bind. bind looks up twenty-six children by id one after another, stops at the
 * first null, and reports that id in a NullPointerException. clMain needs no lookup because it is
 * the root itself. Only when every lookup succeeds does bind call the private constructor, so a
 * returned binding never has a null field.
 */
package ru.cyritec.main_page.databinding;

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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.main_page.R;
import ru.cyritec.mobile.kit.ui.buttons.MkbButton;
import ru.cyritec.mobile.kit.ui.buttons.MkbImageButton;

public final class FragmentChangeSetPswBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final MkbButton buttonClose;

  @NonNull
  public final MkbButton buttonConfirm;

  @NonNull
  public final ConstraintLayout buttonContainer;

  /**
   * Typed as plain View, so whatever class the layout puts under this id is accepted without a
   * cast.
   */
  @NonNull
  public final View buttonSeparator;

  @NonNull
  public final MkbImageButton buttonUp;

  @NonNull
  public final ConstraintLayout clEnter;

  /**
   * The same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final TextInputEditText edtEnter;

  @NonNull
  public final TextInputEditText edtOldPassword;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final TextInputEditText edtPasswordRepeat;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextInputLayout tilEnter;

  @NonNull
  public final TextInputLayout tilOldPassword;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilRepeatPassword;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView txtToolbar;

  @NonNull
  public final View vOldPsw;

  @NonNull
  public final View vPassword;

  @NonNull
  public final View vRepeat;

  @NonNull
  public final View vSep;

  /**
   * Private. It receives rootView and clMain as the same reference, and bind has already checked
   * every other argument for null.
   */
  private FragmentChangeSetPswBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull MkbButton buttonClose,
      @NonNull MkbButton buttonConfirm, @NonNull ConstraintLayout buttonContainer,
      @NonNull View buttonSeparator, @NonNull MkbImageButton buttonUp,
      @NonNull ConstraintLayout clEnter, @NonNull ConstraintLayout clMain,
      @NonNull TextInputEditText edtEnter, @NonNull TextInputEditText edtOldPassword,
      @NonNull TextInputEditText edtPassword, @NonNull TextInputEditText edtPasswordRepeat,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgShadow,
      @NonNull RelativeLayout rlProgress, @NonNull RelativeLayout rlToolbar,
      @NonNull TextInputLayout tilEnter, @NonNull TextInputLayout tilOldPassword,
      @NonNull TextInputLayout tilPassword, @NonNull TextInputLayout tilRepeatPassword,
      @NonNull ConstraintLayout tlButton, @NonNull TextView tvHint, @NonNull TextView txtToolbar,
      @NonNull View vOldPsw, @NonNull View vPassword, @NonNull View vRepeat, @NonNull View vSep) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.buttonClose = buttonClose;
    this.buttonConfirm = buttonConfirm;
    this.buttonContainer = buttonContainer;
    this.buttonSeparator = buttonSeparator;
    this.buttonUp = buttonUp;
    this.clEnter = clEnter;
    this.clMain = clMain;
    this.edtEnter = edtEnter;
    this.edtOldPassword = edtOldPassword;
    this.edtPassword = edtPassword;
    this.edtPasswordRepeat = edtPasswordRepeat;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.tilEnter = tilEnter;
    this.tilOldPassword = tilOldPassword;
    this.tilPassword = tilPassword;
    this.tilRepeatPassword = tilRepeatPassword;
    this.tlButton = tlButton;
    this.tvHint = tvHint;
    this.txtToolbar = txtToolbar;
    this.vOldPsw = vOldPsw;
    this.vPassword = vPassword;
    this.vRepeat = vRepeat;
    this.vSep = vSep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeSetPswBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeSetPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind casts to
    // ConstraintLayout. Attaching instead would return the parent.
    View root = inflater.inflate(R.layout.fragment_change_set_psw, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeSetPswBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups start with btnApply and end with vSep. If both buttonUp and tvHint were absent,
      // the block breaks at buttonUp with id equal to R.id.buttonUp, and tvHint is never looked
      // up.
      id = R.id.btnApply;
      AppCompatButton btnApply = (AppCompatButton) ViewFinder.find(id, rootView);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      MkbButton buttonClose = (MkbButton) ViewFinder.find(id, rootView);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      MkbButton buttonConfirm = (MkbButton) ViewFinder.find(id, rootView);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      ConstraintLayout buttonContainer = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonSeparator;
      // No cast here, unlike the typed lookups, so this step can fail only through a null result,
      // never through ClassCastException.
      View buttonSeparator = ViewFinder.find(id, rootView);
      if (buttonSeparator == null) {
        break missingId;
      }

      id = R.id.buttonUp;
      MkbImageButton buttonUp = (MkbImageButton) ViewFinder.find(id, rootView);
      if (buttonUp == null) {
        break missingId;
      }

      id = R.id.clEnter;
      ConstraintLayout clEnter = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clEnter == null) {
        break missingId;
      }

      // clMain is taken from the root with no lookup and no change to id. A root that is not a
      // ConstraintLayout throws ClassCastException here, before edtEnter is looked up.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.edtEnter;
      // Edit texts are looked up before their TextInputLayout fields. When both edtEnter and
      // tilEnter are missing, the error names edtEnter.
      TextInputEditText edtEnter = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtEnter == null) {
        break missingId;
      }

      id = R.id.edtOldPassword;
      TextInputEditText edtOldPassword = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtOldPassword == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      TextInputEditText edtPassword = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtPasswordRepeat;
      TextInputEditText edtPasswordRepeat = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgShadow;
      AppCompatImageView imgShadow = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (imgShadow == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      // rlProgress is cast to RelativeLayout in this layout. A view of another class under this id
      // throws ClassCastException rather than a missing-view error.
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.find(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewFinder.find(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tilEnter;
      // The four TextInputLayout lookups follow all four edit texts and run in the same enter,
      // old, new, repeat order.
      TextInputLayout tilEnter = (TextInputLayout) ViewFinder.find(id, rootView);
      if (tilEnter == null) {
        break missingId;
      }

      id = R.id.tilOldPassword;
      TextInputLayout tilOldPassword = (TextInputLayout) ViewFinder.find(id, rootView);
      if (tilOldPassword == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = (TextInputLayout) ViewFinder.find(id, rootView);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilRepeatPassword;
      TextInputLayout tilRepeatPassword = (TextInputLayout) ViewFinder.find(id, rootView);
      if (tilRepeatPassword == null) {
        break missingId;
      }

      id = R.id.tlButton;
      // tlButton is a separate ConstraintLayout id from buttonContainer. Both must be present.
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = (TextView) ViewFinder.find(id, rootView);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.find(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      id = R.id.vOldPsw;
      // The four views from here to vSep are plain View lookups, so only their presence is
      // checked, not their class.
      View vOldPsw = ViewFinder.find(id, rootView);
      if (vOldPsw == null) {
        break missingId;
      }

      id = R.id.vPassword;
      View vPassword = ViewFinder.find(id, rootView);
      if (vPassword == null) {
        break missingId;
      }

      id = R.id.vRepeat;
      View vRepeat = ViewFinder.find(id, rootView);
      if (vRepeat == null) {
        break missingId;
      }

      id = R.id.vSep;
      View vSep = ViewFinder.find(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // rootView is cast again for the root field. clMain received the same cast above, so both
      // arguments are one object.
      return new FragmentChangeSetPswBinding((ConstraintLayout) rootView, btnApply, buttonClose,
          buttonConfirm, buttonContainer, buttonSeparator, buttonUp, clEnter, clMain, edtEnter,
          edtOldPassword, edtPassword, edtPasswordRepeat, imgClose, imgShadow, rlProgress,
          rlToolbar, tilEnter, tilOldPassword, tilPassword, tilRepeatPassword, tlButton, tvHint,
          txtToolbar, vOldPsw, vPassword, vRepeat, vSep);
    }
    // The name comes from whichever id was assigned last before the break, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
