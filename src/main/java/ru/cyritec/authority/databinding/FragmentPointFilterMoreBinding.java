/*
 * Gives typed access to the views of the fragment_point_filter_more layout, whose root must be a
 * ConstraintLayout. inflate builds the tree without letting the inflater attach it, adds it to the
 * parent only when asked, and passes the root to bind. bind resolves each required child by id
 * through ViewFinder in a fixed order. It throws NullPointerException naming the first id it
 * cannot resolve, and otherwise passes every view to the private constructor. The root is held
 * both as the private rootView behind getRoot and as the public clRoot field.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

public final class FragmentPointFilterMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatCheckBox chbAmPm;

  @NonNull
  public final AppCompatCheckBox chbCashIn;

  @NonNull
  public final AppCompatCheckBox chbCashOut;

  @NonNull
  public final AppCompatCheckBox chbEuroIn;

  @NonNull
  public final AppCompatCheckBox chbEuroOut;

  @NonNull
  public final AppCompatCheckBox chbRubIn;

  @NonNull
  public final AppCompatCheckBox chbRubOut;

  @NonNull
  public final AppCompatCheckBox chbUsdIn;

  @NonNull
  public final AppCompatCheckBox chbUsdOut;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Filled from the root itself rather than found by id, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final LinearLayout llCashIn;

  @NonNull
  public final LinearLayout llCashOut;

  /**
   * In this layout rlToolbar is a ConstraintLayout, while the other filter binding types it as a
   * RelativeLayout. Changing the XML element type here makes the cast in bind throw.
   */
  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final NestedScrollView srcMain;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Stores the arguments unchecked. Their order must match the call at the end of bind: nine
   * parameters are checkboxes, so swapping two of them would still compile and bind the wrong
   * view.
   */
  private FragmentPointFilterMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatCheckBox chbAmPm,
      @NonNull AppCompatCheckBox chbCashIn, @NonNull AppCompatCheckBox chbCashOut,
      @NonNull AppCompatCheckBox chbEuroIn, @NonNull AppCompatCheckBox chbEuroOut,
      @NonNull AppCompatCheckBox chbRubIn, @NonNull AppCompatCheckBox chbRubOut,
      @NonNull AppCompatCheckBox chbUsdIn, @NonNull AppCompatCheckBox chbUsdOut,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clRoot,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgShadow,
      @NonNull LinearLayout llCashIn, @NonNull LinearLayout llCashOut,
      @NonNull ConstraintLayout rlToolbar, @NonNull NestedScrollView srcMain,
      @NonNull ConstraintLayout tlButton, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.chbAmPm = chbAmPm;
    this.chbCashIn = chbCashIn;
    this.chbCashOut = chbCashOut;
    this.chbEuroIn = chbEuroIn;
    this.chbEuroOut = chbEuroOut;
    this.chbRubIn = chbRubIn;
    this.chbRubOut = chbRubOut;
    this.chbUsdIn = chbUsdIn;
    this.chbUsdOut = chbUsdOut;
    this.clMain = clMain;
    this.clRoot = clRoot;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.llCashIn = llCashIn;
    this.llCashOut = llCashOut;
    this.rlToolbar = rlToolbar;
    this.srcMain = srcMain;
    this.tlButton = tlButton;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointFilterMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container for layout params, so the root's layout_
    // attributes take effect only once it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointFilterMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the inflated ConstraintLayout rather than
    // parent. A given parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_point_filter_more, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. The view is added before bind
      // runs, so if bind throws, the root stays inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children one at a time and stops at the first absent one, leaving id set to it. A
   * child of another class throws ClassCastException from its cast instead. For example, with all
   * nine checkboxes present but clMain absent, id holds R.id.clMain and the message names that
   * resource. A root that is not a ConstraintLayout fails at the clRoot cast, just after clMain.
   */
  @NonNull
  public static FragmentPointFilterMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chbAmPm;
      AppCompatCheckBox chbAmPm = (AppCompatCheckBox) ViewFinder.findView(id, rootView);
      if (chbAmPm == null) {
        break missingId;
      }

      id = R.id.chbCashIn;
      AppCompatCheckBox chbCashIn = (AppCompatCheckBox) ViewFinder.findView(id, rootView);
      if (chbCashIn == null) {
        break missingId;
      }

      id = R.id.chbCashOut;
      AppCompatCheckBox chbCashOut = (AppCompatCheckBox) ViewFinder.findView(id, rootView);
      if (chbCashOut == null) {
        break missingId;
      }

      id = R.id.chbEuroIn;
      AppCompatCheckBox chbEuroIn = (AppCompatCheckBox) ViewFinder.findView(id, rootView);
      if (chbEuroIn == null) {
        break missingId;
      }

      id = R.id.chbEuroOut;
      AppCompatCheckBox chbEuroOut = (AppCompatCheckBox) ViewFinder.findView(id, rootView);
      if (chbEuroOut == null) {
        break missingId;
      }

      id = R.id.chbRubIn;
      AppCompatCheckBox chbRubIn = (AppCompatCheckBox) ViewFinder.findView(id, rootView);
      if (chbRubIn == null) {
        break missingId;
      }

      id = R.id.chbRubOut;
      AppCompatCheckBox chbRubOut = (AppCompatCheckBox) ViewFinder.findView(id, rootView);
      if (chbRubOut == null) {
        break missingId;
      }

      id = R.id.chbUsdIn;
      AppCompatCheckBox chbUsdIn = (AppCompatCheckBox) ViewFinder.findView(id, rootView);
      if (chbUsdIn == null) {
        break missingId;
      }

      id = R.id.chbUsdOut;
      AppCompatCheckBox chbUsdOut = (AppCompatCheckBox) ViewFinder.findView(id, rootView);
      if (chbUsdOut == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      // No id is set for this step, so a wrong root type never produces the missing-view message.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgShadow;
      AppCompatImageView imgShadow = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (imgShadow == null) {
        break missingId;
      }

      id = R.id.llCashIn;
      LinearLayout llCashIn = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llCashIn == null) {
        break missingId;
      }

      id = R.id.llCashOut;
      LinearLayout llCashOut = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llCashOut == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.srcMain;
      NestedScrollView srcMain = (NestedScrollView) ViewFinder.findView(id, rootView);
      if (srcMain == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findView(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // The first argument casts the same root again, so rootView and clRoot are one object.
      return new FragmentPointFilterMoreBinding((ConstraintLayout) rootView, btnSave, chbAmPm,
          chbCashIn, chbCashOut, chbEuroIn, chbEuroOut, chbRubIn, chbRubOut, chbUsdIn, chbUsdOut,
          clMain, clRoot, imgClose, imgShadow, llCashIn, llCashOut, rlToolbar, srcMain, tlButton,
          txtToolbar);
    }
    // Only reached through a break, so id is the R.id value of the missing view. getResourceName
    // gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
