/*
 * Gives typed access to the views of the fragment_qr_list_filters_sheet layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required id in turn
 * and builds the binding only when every lookup returns non-null; otherwise it throws, naming the
 * first id that failed. The root itself fills both rootView and clRoot, so getRoot() and clRoot
 * return the same ConstraintLayout.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.view.FilterView;
import ru.cyritec.sbp.R;

public final class FragmentQrListFiltersSheetBinding implements ViewBinding {
  /**
   * The root passed to bind, exposed only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final SwitchCompat constant;

  @NonNull
  public final FilterView fvCompany;

  @NonNull
  public final FilterView fvTsp;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final SwitchCompat oneTime;

  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final NestedScrollView srcMain;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentQrListFiltersSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clRoot, @NonNull SwitchCompat constant,
      @NonNull FilterView fvCompany, @NonNull FilterView fvTsp,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgShadow,
      @NonNull SwitchCompat oneTime, @NonNull ConstraintLayout rlToolbar,
      @NonNull NestedScrollView srcMain, @NonNull ConstraintLayout tlButton,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clMain = clMain;
    this.clRoot = clRoot;
    this.constant = constant;
    this.fvCompany = fvCompany;
    this.fvTsp = fvTsp;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.oneTime = oneTime;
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
  public static FragmentQrListFiltersSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached, so
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrListFiltersSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params for the
    // root, and attaching happens in the next step. If attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_qr_list_filters_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrListFiltersSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id it failed on.
    int id;
    // Lookups run in field order and stop at the first null, so only one missing id is reported.
    // For example, if btnSave is found but clMain is not, id still holds R.id.clMain at the break,
    // and the message names clMain.
    missingId: {
      // id is assigned before each lookup, so on a break it names the view that failed rather than
      // the one before it.
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewFinder.find(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = ViewFinder.find(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      // clRoot is not looked up; it is the root cast to ConstraintLayout. A root of another type
      // throws ClassCastException here, after btnSave and clMain have already been found.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.constant;
      SwitchCompat constant = ViewFinder.find(id, rootView);
      if (constant == null) {
        break missingId;
      }

      id = R.id.fvCompany;
      FilterView fvCompany = ViewFinder.find(id, rootView);
      if (fvCompany == null) {
        break missingId;
      }

      id = R.id.fvTsp;
      FilterView fvTsp = ViewFinder.find(id, rootView);
      if (fvTsp == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewFinder.find(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgShadow;
      AppCompatImageView imgShadow = ViewFinder.find(id, rootView);
      if (imgShadow == null) {
        break missingId;
      }

      id = R.id.oneTime;
      SwitchCompat oneTime = ViewFinder.find(id, rootView);
      if (oneTime == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = ViewFinder.find(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.srcMain;
      NestedScrollView srcMain = ViewFinder.find(id, rootView);
      if (srcMain == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = ViewFinder.find(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = ViewFinder.find(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      return new FragmentQrListFiltersSheetBinding((ConstraintLayout) rootView, btnSave, clMain,
          clRoot, constant, fvCompany, fvTsp, imgClose, imgShadow, oneTime, rlToolbar, srcMain,
          tlButton, txtToolbar);
    }
    // Reached only through a break, since the block otherwise returns. getResourceName turns the
    // numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
