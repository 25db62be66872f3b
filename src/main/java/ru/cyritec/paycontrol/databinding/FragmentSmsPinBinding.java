/*
 * Holds typed references to the views of the fragment_sms_pin layout. The inflate overloads
 * inflate that layout and delegate to bind, which resolves each required id in a fixed order. bind
 * throws on the first id it cannot find and otherwise builds the binding through the private
 * constructor. The root ConstraintLayout ends up both in the private field behind getRoot and in
 * the public rootView field.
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

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.indicator.PinIndicator;
import ru.cyritec.paycontrol.R;

public final class FragmentSmsPinBinding implements ViewBinding {
  /**
   * Set to the same object as rootView, since bind passes one cast root for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatButton btnResendSms;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final LinearLayout llKeyboardClip;

  @NonNull
  public final PinIndicator pinIndicator;

  @NonNull
  public final RelativeLayout rlOtpProgress;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Only bind calls this, and only after every view was found, so no field is ever null.
   */
  private FragmentSmsPinBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatButton btnResendSms, @NonNull AppCompatImageView imgClose,
      @NonNull LinearLayout llKeyboardClip, @NonNull PinIndicator pinIndicator,
      @NonNull RelativeLayout rlOtpProgress, @NonNull RelativeLayout rlToolbar,
      @NonNull ConstraintLayout rootView, @NonNull TextView txtTitle,
      @NonNull TextView txtToolbar) {
    this.rootView_ = rootView_;
    this.btnResendSms = btnResendSms;
    this.imgClose = imgClose;
    this.llKeyboardClip = llKeyboardClip;
    this.pinIndicator = pinIndicator;
    this.rlOtpProgress = rlOtpProgress;
    this.rlToolbar = rlToolbar;
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentSmsPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while parent still provides layout params; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_sms_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsPinBinding bind(@NonNull View rootView) {
    // The first required view that is missing leaves the block; its id is reported below.
    int id;
    missingId: {
      // Each lookup first records its id, so a break leaves id naming the missing view; with
      // several missing, the earliest in this order wins.
      id = R.id.btnResendSms;
      AppCompatButton btnResendSms = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnResendSms == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.llKeyboardClip;
      LinearLayout llKeyboardClip = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llKeyboardClip == null) {
        break missingId;
      }

      id = R.id.pinIndicator;
      // The view under this id must be a PinIndicator or a subclass, or the cast throws
      // ClassCastException.
      PinIndicator pinIndicator = (PinIndicator) ViewFinder.findView(id, rootView);
      if (pinIndicator == null) {
        break missingId;
      }

      id = R.id.rlOtpProgress;
      RelativeLayout rlOtpProgress = (RelativeLayout) ViewFinder.findView(id, rootView);
      if (rlOtpProgress == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewFinder.findView(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      // Cast, not looked up: if the root is not a ConstraintLayout, ClassCastException is thrown
      // here after six successful lookups.
      ConstraintLayout rootViewLayout = (ConstraintLayout) rootView;

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findView(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findView(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // All eight lookups succeeded; rootViewLayout fills both root parameters.
      return new FragmentSmsPinBinding(rootViewLayout, btnResendSms, imgClose,
          llKeyboardClip, pinIndicator, rlOtpProgress, rlToolbar, rootViewLayout, txtTitle,
          txtToolbar);
    }
    // The resource name replaces the raw integer id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
