/*
 * Binds the fragment_operations_filters_sheet layout to typed fields: a save button, a close image
 * and a toolbar TextView, FilterView, FilterDateView and FilterEdtView widgets, two SwitchCompat
 * toggles, a NestedScrollView and several ConstraintLayouts. inflate builds the hierarchy and
 * hands it to bind. bind fetches each child by id in declaration order, casts it to its widget
 * type and gives up at the first null, throwing a NullPointerException whose message carries that
 * id's resource name. The finished binding is immutable and holds the root twice, as rootView and
 * clRoot.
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

import ru.cyritec.filters.view.FilterDateView;
import ru.cyritec.filters.view.FilterEdtView;
import ru.cyritec.filters.view.FilterView;
import ru.cyritec.sbp.R;

/**
 * A binding belongs to one inflated root; after the layout is inflated again its fields still
 * point at the old views, so bind the new root rather than reuse this one.
 */
public final class FragmentOperationsFiltersSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * The root itself, not a child; bind fills it by cast and never checks an id for it.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FilterView fvCompany;

  /**
   * The only FilterDateView field; the other filter fields are FilterView or FilterEdtView, and
   * the casts in bind require the layout to use these exact classes or subclasses.
   */
  @NonNull
  public final FilterDateView fvPeriod;

  @NonNull
  public final FilterView fvStatus;

  @NonNull
  public final FilterView fvTsp;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final SwitchCompat operationPayment;

  @NonNull
  public final SwitchCompat operationReturn;

  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final NestedScrollView srcMain;

  /**
   * sumFrom and sumTo share FilterEdtView, so if their ids were swapped in the layout, bind would
   * attach each field to the other view without any error.
   */
  @NonNull
  public final FilterEdtView sumFrom;

  @NonNull
  public final FilterEdtView sumTo;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Parameter order mirrors field order, and bind must pass arguments in the same order; several
   * parameters share a type, such as the three FilterView ones, so a swapped pair still compiles.
   */
  private FragmentOperationsFiltersSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clRoot, @NonNull FilterView fvCompany,
      @NonNull FilterDateView fvPeriod, @NonNull FilterView fvStatus, @NonNull FilterView fvTsp,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgShadow,
      @NonNull SwitchCompat operationPayment, @NonNull SwitchCompat operationReturn,
      @NonNull ConstraintLayout rlToolbar, @NonNull NestedScrollView srcMain,
      @NonNull FilterEdtView sumFrom, @NonNull FilterEdtView sumTo, @NonNull ConstraintLayout tlButton,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clMain = clMain;
    this.clRoot = clRoot;
    this.fvCompany = fvCompany;
    this.fvPeriod = fvPeriod;
    this.fvStatus = fvStatus;
    this.fvTsp = fvTsp;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.operationPayment = operationPayment;
    this.operationReturn = operationReturn;
    this.rlToolbar = rlToolbar;
    this.srcMain = srcMain;
    this.sumFrom = sumFrom;
    this.sumTo = sumTo;
    this.tlButton = tlButton;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOperationsFiltersSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; callers that need layout params from a parent must use the
    // three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOperationsFiltersSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with attachToRoot false the inflater returns the
    // sheet's own root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_operations_filters_sheet, parent, false);
    // A true flag with a null parent throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOperationsFiltersSheetBinding bind(@NonNull View rootView) {
    // Java's definite-assignment rules accept the read of id after the block because every break
    // follows an assignment to it.
    int id;
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      // Needs no id and no null check; it makes clRoot and rootView one object.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.fvCompany;
      FilterView fvCompany = (FilterView) ViewFinder.findView(id, rootView);
      if (fvCompany == null) {
        break missingId;
      }

      id = R.id.fvPeriod;
      FilterDateView fvPeriod = (FilterDateView) ViewFinder.findView(id, rootView);
      if (fvPeriod == null) {
        break missingId;
      }

      id = R.id.fvStatus;
      FilterView fvStatus = (FilterView) ViewFinder.findView(id, rootView);
      if (fvStatus == null) {
        break missingId;
      }

      id = R.id.fvTsp;
      FilterView fvTsp = (FilterView) ViewFinder.findView(id, rootView);
      if (fvTsp == null) {
        break missingId;
      }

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

      // operationPayment and operationReturn are both SwitchCompat, so their types cannot tell
      // them apart; only the ids keep each field on the right switch.
      id = R.id.operationPayment;
      SwitchCompat operationPayment = (SwitchCompat) ViewFinder.findView(id, rootView);
      if (operationPayment == null) {
        break missingId;
      }

      id = R.id.operationReturn;
      SwitchCompat operationReturn = (SwitchCompat) ViewFinder.findView(id, rootView);
      if (operationReturn == null) {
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

      id = R.id.sumFrom;
      FilterEdtView sumFrom = (FilterEdtView) ViewFinder.findView(id, rootView);
      if (sumFrom == null) {
        break missingId;
      }

      id = R.id.sumTo;
      FilterEdtView sumTo = (FilterEdtView) ViewFinder.findView(id, rootView);
      if (sumTo == null) {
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

      // All sixteen looked-up views plus the root, passed twice as rootView and clRoot, reach the
      // constructor here, so no field of a returned binding is null.
      return new FragmentOperationsFiltersSheetBinding((ConstraintLayout) rootView, btnSave, clMain,
          clRoot, fvCompany, fvPeriod, fvStatus, fvTsp, imgClose, imgShadow, operationPayment,
          operationReturn, rlToolbar, srcMain, sumFrom, sumTo, tlButton, txtToolbar);
    }
    // If the layout lacks sumTo, for example, every lookup through sumFrom passes, id equals
    // R.id.sumTo at the break, tlButton and txtToolbar are never looked up, and the message names
    // id/sumTo.
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed lookup ends here; an id the resources do not know would instead make
    // getResourceName throw Resources.NotFoundException first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
