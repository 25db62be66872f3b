/*
 * Binds the views of the fragment_set_pin layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind, or a caller calls bind directly on a view already inflated from that layout. bind looks up
 * each required id under the root and stops at the first one that is absent, throwing with that
 * view's resource name. When all views are found, it passes them to the private constructor. The
 * root ConstraintLayout is stored twice: in the private field that getRoot returns and in the
 * public rootView field.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.edit.EdtPreIme;
import ru.cyritec.paycontrol.R;

public final class FragmentSetPinBinding implements ViewBinding {
  /**
   * bind passes the same ConstraintLayout here and to the public rootView field, so getRoot and
   * rootView always give one object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout btnScanContainer;

  @NonNull
  public final AppCompatButton btnSet;

  @NonNull
  public final AppCompatImageView btnSetShadow;

  /**
   * A ConstraintLayout Group controls the visibility of the widgets it references; those widgets
   * are not its children.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final EdtPreIme edtPsw;

  @NonNull
  public final EdtPreIme edtPswRepeat;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final LinearLayout llIssuingProgress;

  @NonNull
  public final LinearLayout llKeyboardClip;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout tiPsw;

  @NonNull
  public final TextInputLayout tiPswRepeat;

  /**
   * Typed as plain View, so bind accepts any view class that carries this id, with no cast.
   */
  @NonNull
  public final View tooltipPasswordRepeatHolder;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each field is
   * therefore non-null for the life of the binding.
   */
  private FragmentSetPinBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout btnScanContainer, @NonNull AppCompatButton btnSet,
      @NonNull AppCompatImageView btnSetShadow, @NonNull Group contentGroup,
      @NonNull EdtPreIme edtPsw, @NonNull EdtPreIme edtPswRepeat,
      @NonNull AppCompatImageView imgClose, @NonNull LinearLayout llIssuingProgress,
      @NonNull LinearLayout llKeyboardClip, @NonNull RelativeLayout rlProgress,
      @NonNull RelativeLayout rlToolbar, @NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout tiPsw, @NonNull TextInputLayout tiPswRepeat,
      @NonNull View tooltipPasswordRepeatHolder, @NonNull TextView txtSubTitle,
      @NonNull TextView txtToolbar) {
    this.rootView_ = rootView_;
    this.btnScanContainer = btnScanContainer;
    this.btnSet = btnSet;
    this.btnSetShadow = btnSetShadow;
    this.contentGroup = contentGroup;
    this.edtPsw = edtPsw;
    this.edtPswRepeat = edtPswRepeat;
    this.imgClose = imgClose;
    this.llIssuingProgress = llIssuingProgress;
    this.llKeyboardClip = llKeyboardClip;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.rootView = rootView;
    this.tiPsw = tiPsw;
    this.tiPswRepeat = tiPswRepeat;
    this.tooltipPasswordRepeatHolder = tooltipPasswordRepeatHolder;
    this.txtSubTitle = txtSubTitle;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentSetPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, though parent still supplies layout params; attaching
    // is done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_set_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPinBinding bind(@NonNull View rootView) {
    // The first required view that is missing leaves the block; its id is reported below.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that was not
      // found. If several views are missing, only the first in this fixed order is reported.
      id = R.id.btnScanContainer;
      // Each cast expects the layout to declare this id with a compatible class; a view of another
      // class throws ClassCastException instead of taking the missing-view path.
      ConstraintLayout btnScanContainer = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (btnScanContainer == null) {
        break missingId;
      }

      id = R.id.btnSet;
      AppCompatButton btnSet = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.btnSetShadow;
      AppCompatImageView btnSetShadow = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (btnSetShadow == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = (Group) ViewFinder.findView(id, rootView);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.edtPsw;
      EdtPreIme edtPsw = (EdtPreIme) ViewFinder.findView(id, rootView);
      if (edtPsw == null) {
        break missingId;
      }

      id = R.id.edtPswRepeat;
      EdtPreIme edtPswRepeat = (EdtPreIme) ViewFinder.findView(id, rootView);
      if (edtPswRepeat == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.llIssuingProgress;
      LinearLayout llIssuingProgress = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llIssuingProgress == null) {
        break missingId;
      }

      id = R.id.llKeyboardClip;
      LinearLayout llKeyboardClip = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llKeyboardClip == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findView(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewFinder.findView(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, after the eleven lookups above have succeeded.
      ConstraintLayout rootViewLayout = (ConstraintLayout) rootView;

      id = R.id.tiPsw;
      TextInputLayout tiPsw = (TextInputLayout) ViewFinder.findView(id, rootView);
      if (tiPsw == null) {
        break missingId;
      }

      id = R.id.tiPswRepeat;
      TextInputLayout tiPswRepeat = (TextInputLayout) ViewFinder.findView(id, rootView);
      if (tiPswRepeat == null) {
        break missingId;
      }

      id = R.id.tooltipPasswordRepeatHolder;
      View tooltipPasswordRepeatHolder = ViewFinder.findView(id, rootView);
      if (tooltipPasswordRepeatHolder == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = (TextView) ViewFinder.findView(id, rootView);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findView(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null.
      return new FragmentSetPinBinding(rootViewLayout, btnScanContainer, btnSet,
          btnSetShadow, contentGroup, edtPsw, edtPswRepeat, imgClose, llIssuingProgress,
          llKeyboardClip, rlProgress, rlToolbar, rootViewLayout, tiPsw, tiPswRepeat,
          tooltipPasswordRepeatHolder, txtSubTitle, txtToolbar);
    }
    // Reached only through a break; the numeric id is turned into its full resource name so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
