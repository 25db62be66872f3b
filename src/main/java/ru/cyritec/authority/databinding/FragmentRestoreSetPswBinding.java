/*
 * Wraps the inflated fragment_restore_set_psw layout and exposes each required child view as a
 * typed final field, so callers read views without repeated lookups. Instances come only from
 * bind. Callers can use bind on an existing view tree, or use one of the two inflate overloads,
 * which inflate the layout and then pass its root to bind. bind resolves every view in a fixed
 * order and stops at the first one it cannot find, so a returned binding has all fields set. The
 * root is held both privately for getRoot and publicly as clMain, and both refer to the same
 * ConstraintLayout.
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
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;
import ru.cyritec.mobile.kit.ui.buttons.MkbButton;
import ru.cyritec.mobile.kit.ui.buttons.MkbImageButton;

public final class FragmentRestoreSetPswBinding implements ViewBinding {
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

  @NonNull
  public final View buttonSeparator;

  @NonNull
  public final MkbImageButton buttonUp;

  @NonNull
  public final ConstraintLayout clEnter;

  /**
   * Same object as rootView. bind assigns the cast root here instead of looking it up by ID, so it
   * is not a separate child view.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final TextInputEditText edtEnter;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final TextInputEditText edtPasswordRepeat;

  @NonNull
  public final Guideline guidelineCenter;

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
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilRepeatPassword;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView txtToolbar;

  @NonNull
  public final View vPassword;

  @NonNull
  public final View vRepeat;

  @NonNull
  public final View vSep;

  /**
   * Private, so that every instance goes through bind, which has already checked each argument for
   * null. The constructor itself only stores references and checks nothing.
   */
  private FragmentRestoreSetPswBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull MkbButton buttonClose,
      @NonNull MkbButton buttonConfirm, @NonNull ConstraintLayout buttonContainer,
      @NonNull View buttonSeparator, @NonNull MkbImageButton buttonUp,
      @NonNull ConstraintLayout clEnter, @NonNull ConstraintLayout clMain,
      @NonNull TextInputEditText edtEnter, @NonNull TextInputEditText edtPassword,
      @NonNull TextInputEditText edtPasswordRepeat, @NonNull Guideline guidelineCenter,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgShadow,
      @NonNull RelativeLayout rlProgress, @NonNull RelativeLayout rlToolbar,
      @NonNull TextInputLayout tilEnter, @NonNull TextInputLayout tilPassword,
      @NonNull TextInputLayout tilRepeatPassword, @NonNull ConstraintLayout tlButton,
      @NonNull TextView tvDescription, @NonNull TextView tvHint, @NonNull TextView txtToolbar,
      @NonNull View vPassword, @NonNull View vRepeat, @NonNull View vSep) {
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
    this.edtPassword = edtPassword;
    this.edtPasswordRepeat = edtPasswordRepeat;
    this.guidelineCenter = guidelineCenter;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.tilEnter = tilEnter;
    this.tilPassword = tilPassword;
    this.tilRepeatPassword = tilRepeatPassword;
    this.tlButton = tlButton;
    this.tvDescription = tvDescription;
    this.tvHint = tvHint;
    this.txtToolbar = txtToolbar;
    this.vPassword = vPassword;
    this.vRepeat = vRepeat;
    this.vSep = vSep;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent. With a null parent the inflater has no parent layout
   * params to apply, and nothing is attached.
   */
  @NonNull
  public static FragmentRestoreSetPswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreSetPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than parent, which is what
    // bind needs. parent is still passed so the root gets layout params generated by it.
    View root = inflater.inflate(R.layout.fragment_restore_set_psw, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because this call dereferences it.
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing the exception is thrown with the
    // root already inside parent.
    return bind(root);
  }

  /**
   * Resolves every required child by ID and builds the binding, or throws if any child is absent.
   * Each step stores its resource ID in id before the lookup and jumps out of the labeled block on
   * a null result, so id names the view that failed. Views are checked in field order, and only
   * the first missing one is reported.
   */
  @NonNull
  public static FragmentRestoreSetPswBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block used as a forward jump. Any break missingId lands just after the block, on
    // the error path, while the success path returns from inside it.
    missingId: {
      id = R.id.btnApply;
      // Each cast assumes the layout declares the view with this class or a subclass. A different
      // class makes the cast throw ClassCastException instead of the missing-view error.
      AppCompatButton btnApply = (AppCompatButton) ViewFinder.findChildView(id, rootView);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      MkbButton buttonClose = (MkbButton) ViewFinder.findChildView(id, rootView);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      MkbButton buttonConfirm = (MkbButton) ViewFinder.findChildView(id, rootView);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      ConstraintLayout buttonContainer = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonSeparator;
      // buttonSeparator, like vPassword, vRepeat and vSep, is kept as a plain View, so no cast is
      // applied and only a null result can fail here.
      View buttonSeparator = ViewFinder.findChildView(id, rootView);
      if (buttonSeparator == null) {
        break missingId;
      }

      id = R.id.buttonUp;
      MkbImageButton buttonUp = (MkbImageButton) ViewFinder.findChildView(id, rootView);
      if (buttonUp == null) {
        break missingId;
      }

      id = R.id.clEnter;
      ConstraintLayout clEnter = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clEnter == null) {
        break missingId;
      }

      // The root itself serves as clMain, so no lookup or null check is needed. A root that is not
      // a ConstraintLayout fails here with ClassCastException once the seven lookups above have
      // succeeded.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.edtEnter;
      TextInputEditText edtEnter = (TextInputEditText) ViewFinder.findChildView(id, rootView);
      if (edtEnter == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      TextInputEditText edtPassword = (TextInputEditText) ViewFinder.findChildView(id, rootView);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtPasswordRepeat;
      TextInputEditText edtPasswordRepeat =
          (TextInputEditText) ViewFinder.findChildView(id, rootView);
      if (edtPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = (Guideline) ViewFinder.findChildView(id, rootView);
      if (guidelineCenter == null) {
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

      id = R.id.tilEnter;
      TextInputLayout tilEnter = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (tilEnter == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilRepeatPassword;
      TextInputLayout tilRepeatPassword = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (tilRepeatPassword == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      id = R.id.vPassword;
      View vPassword = ViewFinder.findChildView(id, rootView);
      if (vPassword == null) {
        break missingId;
      }

      id = R.id.vRepeat;
      View vRepeat = ViewFinder.findChildView(id, rootView);
      if (vRepeat == null) {
        break missingId;
      }

      id = R.id.vSep;
      View vSep = ViewFinder.findChildView(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned non-null. rootView is cast again for the root
      // field and is also passed as clMain, so both name the same view.
      return new FragmentRestoreSetPswBinding((ConstraintLayout) rootView, btnApply, buttonClose,
          buttonConfirm, buttonContainer, buttonSeparator, buttonUp, clEnter, clMain, edtEnter,
          edtPassword, edtPasswordRepeat, guidelineCenter, imgClose, imgShadow, rlProgress,
          rlToolbar, tilEnter, tilPassword, tilRepeatPassword, tlButton, tvDescription, tvHint,
          txtToolbar, vPassword, vRepeat, vSep);
    }
    // id still holds the ID of the lookup that broke out. For example, if btnApply and buttonClose
    // are found but buttonConfirm is not, id equals R.id.buttonConfirm, and getResourceName gives
    // its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout lacks a required view, so the caller gets this exception and no partly built
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
