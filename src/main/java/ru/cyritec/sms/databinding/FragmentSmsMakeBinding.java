/*
 * Holds typed references to the views of the fragment_sms_make layout, one final field per child,
 * plus the root. Either inflate overload inflates the layout and passes its root to bind. bind
 * looks up each required child by id, casts it to its widget type and hands them all to the
 * private constructor. If any child is absent, bind stops at the first one in its lookup order and
 * throws a NullPointerException naming that resource, so a returned instance has every field set.
 * The class keeps no state beyond these references, which point at the live widgets in the
 * inflated tree.
 */
package ru.cyritec.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.rangebar.RangeSeekBar;
import ru.cyritec.sms.R;

public final class FragmentSmsMakeBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView btnRemove;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatImageView btnShadowSave;

  @NonNull
  public final SwitchCompat chbCreditCash;

  @NonNull
  public final SwitchCompat chbCreditIncass;

  @NonNull
  public final SwitchCompat chbCreditPP;

  @NonNull
  public final SwitchCompat chbCreditPTS;

  @NonNull
  public final SwitchCompat chbDebtCash;

  @NonNull
  public final SwitchCompat chbDebtPP;

  @NonNull
  public final SwitchCompat chbRemainBOD;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final AppCompatEditText edtPhone;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ConstraintLayout rlToolbar;

  /**
   * Same object as rootView_, because bind passes the cast root for both arguments. So this public
   * field is the root itself, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RangeSeekBar rsbTime;

  @NonNull
  public final NestedScrollView srcMain;

  @NonNull
  public final RelativeLayout tiPhone;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView tvCreditTitle;

  @NonNull
  public final TextView tvDebTitle;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvRemTitle;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtToolbar;

  @NonNull
  public final View vSep;

  @NonNull
  public final View vTime;

  /**
   * Only bind calls this private constructor. It stores each argument as given and checks nothing,
   * relying on bind to have already rejected absent views.
   */
  private FragmentSmsMakeBinding(@NonNull ConstraintLayout rootView_, @NonNull TextView btnRemove,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatImageView btnShadowSave,
      @NonNull SwitchCompat chbCreditCash, @NonNull SwitchCompat chbCreditIncass,
      @NonNull SwitchCompat chbCreditPP, @NonNull SwitchCompat chbCreditPTS,
      @NonNull SwitchCompat chbDebtCash, @NonNull SwitchCompat chbDebtPP,
      @NonNull SwitchCompat chbRemainBOD, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clTime, @NonNull AppCompatEditText edtPhone,
      @NonNull AppCompatImageView imgClose, @NonNull ImageView ivClear,
      @NonNull ConstraintLayout rlToolbar, @NonNull ConstraintLayout rootView,
      @NonNull RangeSeekBar rsbTime, @NonNull NestedScrollView srcMain,
      @NonNull RelativeLayout tiPhone, @NonNull ConstraintLayout tlButton,
      @NonNull TextView tvCreditTitle, @NonNull TextView tvDebTitle, @NonNull TextView tvEnd,
      @NonNull TextView tvRemTitle, @NonNull TextView tvStart, @NonNull TextView txtTitle,
      @NonNull TextView txtToolbar, @NonNull View vSep, @NonNull View vTime) {
    this.rootView_ = rootView_;
    this.btnRemove = btnRemove;
    this.btnSave = btnSave;
    this.btnShadowSave = btnShadowSave;
    this.chbCreditCash = chbCreditCash;
    this.chbCreditIncass = chbCreditIncass;
    this.chbCreditPP = chbCreditPP;
    this.chbCreditPTS = chbCreditPTS;
    this.chbDebtCash = chbDebtCash;
    this.chbDebtPP = chbDebtPP;
    this.chbRemainBOD = chbRemainBOD;
    this.clMain = clMain;
    this.clTime = clTime;
    this.edtPhone = edtPhone;
    this.imgClose = imgClose;
    this.ivClear = ivClear;
    this.rlToolbar = rlToolbar;
    this.rootView = rootView;
    this.rsbTime = rsbTime;
    this.srcMain = srcMain;
    this.tiPhone = tiPhone;
    this.tlButton = tlButton;
    this.tvCreditTitle = tvCreditTitle;
    this.tvDebTitle = tvDebTitle;
    this.tvEnd = tvEnd;
    this.tvRemTitle = tvRemTitle;
    this.tvStart = tvStart;
    this.txtTitle = txtTitle;
    this.txtToolbar = txtToolbar;
    this.vSep = vSep;
    this.vTime = vTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Passes no parent, and with a null parent LayoutInflater does not turn the root's layout_
   * attributes into LayoutParams. A container that later adds the root therefore applies its own
   * defaults.
   */
  @NonNull
  public static FragmentSmsMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies LayoutParams for
    // the root. Attaching is done below so that bind always receives the layout's own root, since
    // with attachToRoot true inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_sms_make, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for children in a fixed order and throws on the first one absent, so that order
   * decides which name the message reports. For example, with both btnSave and vTime absent, only
   * btnSave is named. A child found with the wrong type fails its cast with ClassCastException
   * instead.
   */
  @NonNull
  public static FragmentSmsMakeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before every lookup. When a lookup returns null and the code breaks out of
    // the block, id still holds that view's resource id for the message below. A complete pass
    // returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.btnRemove;
      TextView btnRemove = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShadowSave;
      AppCompatImageView btnShadowSave = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (btnShadowSave == null) {
        break missingId;
      }

      id = R.id.chbCreditCash;
      SwitchCompat chbCreditCash = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (chbCreditCash == null) {
        break missingId;
      }

      id = R.id.chbCreditIncass;
      SwitchCompat chbCreditIncass = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (chbCreditIncass == null) {
        break missingId;
      }

      id = R.id.chbCreditPP;
      SwitchCompat chbCreditPP = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (chbCreditPP == null) {
        break missingId;
      }

      id = R.id.chbCreditPTS;
      SwitchCompat chbCreditPTS = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (chbCreditPTS == null) {
        break missingId;
      }

      id = R.id.chbDebtCash;
      SwitchCompat chbDebtCash = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (chbDebtCash == null) {
        break missingId;
      }

      id = R.id.chbDebtPP;
      SwitchCompat chbDebtPP = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (chbDebtPP == null) {
        break missingId;
      }

      id = R.id.chbRemainBOD;
      SwitchCompat chbRemainBOD = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (chbRemainBOD == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.clTime;
      ConstraintLayout clTime = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clTime == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      AppCompatEditText edtPhone = (AppCompatEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      // The root is not searched for; it is cast directly. A root that is not a ConstraintLayout
      // therefore raises ClassCastException here, and only after every earlier child has been
      // found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.rsbTime;
      RangeSeekBar rsbTime = (RangeSeekBar) ViewFinder.findChildViewById(id, rootView);
      if (rsbTime == null) {
        break missingId;
      }

      id = R.id.srcMain;
      NestedScrollView srcMain = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
      if (srcMain == null) {
        break missingId;
      }

      id = R.id.tiPhone;
      RelativeLayout tiPhone = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (tiPhone == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.tvCreditTitle;
      TextView tvCreditTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCreditTitle == null) {
        break missingId;
      }

      id = R.id.tvDebTitle;
      TextView tvDebTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDebTitle == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvRemTitle;
      TextView tvRemTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvRemTitle == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      id = R.id.vSep;
      // vSep and vTime are kept as plain View, so no cast is applied and a widget of any type with
      // these ids is accepted.
      View vSep = ViewFinder.findChildViewById(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      id = R.id.vTime;
      View vTime = ViewFinder.findChildViewById(id, rootView);
      if (vTime == null) {
        break missingId;
      }

      // rootView_ appears twice, filling both the private root field and the public rootView field
      // with the same object.
      return new FragmentSmsMakeBinding(rootView_, btnRemove, btnSave, btnShadowSave, chbCreditCash,
          chbCreditIncass, chbCreditPP, chbCreditPTS, chbDebtCash, chbDebtPP, chbRemainBOD, clMain,
          clTime, edtPhone, imgClose, ivClear, rlToolbar, rootView_, rsbTime, srcMain, tiPhone,
          tlButton, tvCreditTitle, tvDebTitle, tvEnd, tvRemTitle, tvStart, txtTitle, txtToolbar,
          vSep, vTime);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. With tvEnd the
    // first absent view, the message ends in a name of the form package:id/tvEnd.
    String missingId = rootView.getResources().getResourceName(id);
    // An incomplete layout surfaces as this exception at bind time, never as a binding holding
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
