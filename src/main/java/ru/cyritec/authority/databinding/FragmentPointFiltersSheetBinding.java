/*
 * Wraps the views of the point-filters sheet layout so callers reach each one through a typed
 * final field instead of repeated lookups. The two inflate methods turn the layout resource into a
 * view tree and pass its root to bind, which resolves every required child by ID and hands them
 * all to the private constructor. bind is the only path to an instance, so an object exists only
 * when every required view was found; otherwise a NullPointerException names the first missing ID.
 * Instances hold nothing beyond the view references captured at bind time.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

/**
 * Implements ViewBinding so code that only knows that interface can still fetch the sheet's root
 * view through getRoot.
 */
public final class FragmentPointFiltersSheetBinding implements ViewBinding {
  /**
   * The root of the inflated layout; it is the same object that bind also stores in the public
   * clRoot field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is assigned once in the constructor from a reference that bind has already
   * checked against null, so callers can use any of them without their own null checks.
   */
  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatCheckBox chbWorkAmPm;

  @NonNull
  public final AppCompatCheckBox chbWorkNow;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Unlike the other fields, clRoot is not found by ID but is the root view itself, so it always
   * refers to the same object as rootView.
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

  @NonNull
  public final ConstraintLayout rlToolbar;

  /**
   * The two separators are typed as plain View, so the binding places no constraint on which view
   * class the layout uses for them.
   */
  @NonNull
  public final View sepWorkAmPm;

  @NonNull
  public final View sepWorkNow;

  @NonNull
  public final NestedScrollView srcMain;

  @NonNull
  public final SwitchCompat swAtms;

  @NonNull
  public final SwitchCompat swBusinessCenters;

  @NonNull
  public final SwitchCompat swCashOffices;

  @NonNull
  public final SwitchCompat swDepartment;

  @NonNull
  public final SwitchCompat swTerminals;

  @NonNull
  public final SwitchCompat swTimeWork;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView tvMoneyInList;

  @NonNull
  public final TextView tvMoneyOutList;

  @NonNull
  public final TextView tvSetAtmsFilter;

  @NonNull
  public final TextView tvShownAtms;

  @NonNull
  public final TextView tvShownAtmsStatus;

  @NonNull
  public final TextView tvShownBusinessCenters;

  @NonNull
  public final TextView tvShownBusinessCentersStatus;

  @NonNull
  public final TextView tvShownCashOffices;

  @NonNull
  public final TextView tvShownCashOfficesStatus;

  @NonNull
  public final TextView tvShownDepartment;

  @NonNull
  public final TextView tvShownDepartmentStatus;

  @NonNull
  public final TextView tvShownTerminals;

  @NonNull
  public final TextView tvShownTerminalsStatus;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private so that only bind can build an instance, which keeps the non-null contract of the
   * fields. Many parameters share a type, so the order here must match the argument order in
   * bind's return statement exactly; a swap would compile without complaint and wire the wrong
   * view to a field.
   */
  private FragmentPointFiltersSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatCheckBox chbWorkAmPm,
      @NonNull AppCompatCheckBox chbWorkNow, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgShadow, @NonNull LinearLayout llCashIn,
      @NonNull LinearLayout llCashOut, @NonNull ConstraintLayout rlToolbar, @NonNull View sepWorkAmPm,
      @NonNull View sepWorkNow, @NonNull NestedScrollView srcMain, @NonNull SwitchCompat swAtms,
      @NonNull SwitchCompat swBusinessCenters, @NonNull SwitchCompat swCashOffices,
      @NonNull SwitchCompat swDepartment, @NonNull SwitchCompat swTerminals,
      @NonNull SwitchCompat swTimeWork, @NonNull ConstraintLayout tlButton,
      @NonNull TextView tvMoneyInList, @NonNull TextView tvMoneyOutList,
      @NonNull TextView tvSetAtmsFilter, @NonNull TextView tvShownAtms,
      @NonNull TextView tvShownAtmsStatus, @NonNull TextView tvShownBusinessCenters,
      @NonNull TextView tvShownBusinessCentersStatus, @NonNull TextView tvShownCashOffices,
      @NonNull TextView tvShownCashOfficesStatus, @NonNull TextView tvShownDepartment,
      @NonNull TextView tvShownDepartmentStatus, @NonNull TextView tvShownTerminals,
      @NonNull TextView tvShownTerminalsStatus, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.chbWorkAmPm = chbWorkAmPm;
    this.chbWorkNow = chbWorkNow;
    this.clMain = clMain;
    this.clRoot = clRoot;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.llCashIn = llCashIn;
    this.llCashOut = llCashOut;
    this.rlToolbar = rlToolbar;
    this.sepWorkAmPm = sepWorkAmPm;
    this.sepWorkNow = sepWorkNow;
    this.srcMain = srcMain;
    this.swAtms = swAtms;
    this.swBusinessCenters = swBusinessCenters;
    this.swCashOffices = swCashOffices;
    this.swDepartment = swDepartment;
    this.swTerminals = swTerminals;
    this.swTimeWork = swTimeWork;
    this.tlButton = tlButton;
    this.tvMoneyInList = tvMoneyInList;
    this.tvMoneyOutList = tvMoneyOutList;
    this.tvSetAtmsFilter = tvSetAtmsFilter;
    this.tvShownAtms = tvShownAtms;
    this.tvShownAtmsStatus = tvShownAtmsStatus;
    this.tvShownBusinessCenters = tvShownBusinessCenters;
    this.tvShownBusinessCentersStatus = tvShownBusinessCentersStatus;
    this.tvShownCashOffices = tvShownCashOffices;
    this.tvShownCashOfficesStatus = tvShownCashOfficesStatus;
    this.tvShownDepartment = tvShownDepartment;
    this.tvShownDepartmentStatus = tvShownDepartmentStatus;
    this.tvShownTerminals = tvShownTerminals;
    this.tvShownTerminalsStatus = tvShownTerminalsStatus;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the reference captured at bind time; no lookup is repeated.
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container from which to build LayoutParams for the root,
   * so the returned root carries none until it is added to a container.
   */
  @NonNull
  public static FragmentPointFiltersSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointFiltersSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which bind needs because it casts that view to ConstraintLayout. When a parent is
    // given it is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_point_filters_sheet, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so the returned object refers to the same views that now
    // sit in the parent's tree.
    return bind(root);
  }

  /**
   * Takes an already inflated view whose tree matches the sheet layout. rootView must be a
   * ConstraintLayout, otherwise the cast that takes clRoot throws ClassCastException once the
   * first four lookups have succeeded, rather than the missing-view error.
   */
  @NonNull
  public static FragmentPointFiltersSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block lets any failed lookup jump past the return straight to the error code
    // after it, with id still holding the ID that was being looked up. The label shares its name
    // with a later local variable, which Java allows because labels live in a separate namespace.
    missingId: {
      id = R.id.btnSave;
      // Only a null result counts as missing. Each result is cast to the field's type, so a view
      // that exists under the right ID but is of another class raises ClassCastException instead.
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chbWorkAmPm;
      AppCompatCheckBox chbWorkAmPm = (AppCompatCheckBox) ViewFinder.findChildViewById(id, rootView);
      if (chbWorkAmPm == null) {
        break missingId;
      }

      id = R.id.chbWorkNow;
      AppCompatCheckBox chbWorkNow = (AppCompatCheckBox) ViewFinder.findChildViewById(id, rootView);
      if (chbWorkNow == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, so no ID applies and id is left as it
      // was. Every later step assigns id before its lookup, so a failure is never reported under a
      // stale ID.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgShadow;
      AppCompatImageView imgShadow = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgShadow == null) {
        break missingId;
      }

      id = R.id.llCashIn;
      LinearLayout llCashIn = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llCashIn == null) {
        break missingId;
      }

      id = R.id.llCashOut;
      LinearLayout llCashOut = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llCashOut == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      // No cast is applied here, so any View subclass satisfies these two lookups.
      id = R.id.sepWorkAmPm;
      View sepWorkAmPm = ViewFinder.findChildViewById(id, rootView);
      if (sepWorkAmPm == null) {
        break missingId;
      }

      id = R.id.sepWorkNow;
      View sepWorkNow = ViewFinder.findChildViewById(id, rootView);
      if (sepWorkNow == null) {
        break missingId;
      }

      id = R.id.srcMain;
      NestedScrollView srcMain = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
      if (srcMain == null) {
        break missingId;
      }

      id = R.id.swAtms;
      SwitchCompat swAtms = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (swAtms == null) {
        break missingId;
      }

      id = R.id.swBusinessCenters;
      SwitchCompat swBusinessCenters = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (swBusinessCenters == null) {
        break missingId;
      }

      id = R.id.swCashOffices;
      SwitchCompat swCashOffices = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (swCashOffices == null) {
        break missingId;
      }

      id = R.id.swDepartment;
      SwitchCompat swDepartment = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (swDepartment == null) {
        break missingId;
      }

      id = R.id.swTerminals;
      SwitchCompat swTerminals = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (swTerminals == null) {
        break missingId;
      }

      id = R.id.swTimeWork;
      SwitchCompat swTimeWork = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (swTimeWork == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.tvMoneyInList;
      TextView tvMoneyInList = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMoneyInList == null) {
        break missingId;
      }

      id = R.id.tvMoneyOutList;
      TextView tvMoneyOutList = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMoneyOutList == null) {
        break missingId;
      }

      id = R.id.tvSetAtmsFilter;
      TextView tvSetAtmsFilter = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSetAtmsFilter == null) {
        break missingId;
      }

      id = R.id.tvShownAtms;
      TextView tvShownAtms = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvShownAtms == null) {
        break missingId;
      }

      id = R.id.tvShownAtmsStatus;
      TextView tvShownAtmsStatus = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvShownAtmsStatus == null) {
        break missingId;
      }

      id = R.id.tvShownBusinessCenters;
      TextView tvShownBusinessCenters = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvShownBusinessCenters == null) {
        break missingId;
      }

      id = R.id.tvShownBusinessCentersStatus;
      TextView tvShownBusinessCentersStatus = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvShownBusinessCentersStatus == null) {
        break missingId;
      }

      id = R.id.tvShownCashOffices;
      TextView tvShownCashOffices = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvShownCashOffices == null) {
        break missingId;
      }

      id = R.id.tvShownCashOfficesStatus;
      TextView tvShownCashOfficesStatus = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvShownCashOfficesStatus == null) {
        break missingId;
      }

      id = R.id.tvShownDepartment;
      TextView tvShownDepartment = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvShownDepartment == null) {
        break missingId;
      }

      id = R.id.tvShownDepartmentStatus;
      TextView tvShownDepartmentStatus = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvShownDepartmentStatus == null) {
        break missingId;
      }

      id = R.id.tvShownTerminals;
      TextView tvShownTerminals = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvShownTerminals == null) {
        break missingId;
      }

      id = R.id.tvShownTerminalsStatus;
      TextView tvShownTerminalsStatus = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvShownTerminalsStatus == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout again, which cannot fail at this point because the
      // same cast already succeeded for clRoot.
      return new FragmentPointFiltersSheetBinding((ConstraintLayout) rootView, btnSave,
          chbWorkAmPm, chbWorkNow, clMain, clRoot, imgClose, imgShadow, llCashIn, llCashOut,
          rlToolbar, sepWorkAmPm, sepWorkNow, srcMain, swAtms, swBusinessCenters, swCashOffices,
          swDepartment, swTerminals, swTimeWork, tlButton, tvMoneyInList, tvMoneyOutList,
          tvSetAtmsFilter, tvShownAtms, tvShownAtmsStatus, tvShownBusinessCenters,
          tvShownBusinessCentersStatus, tvShownCashOffices, tvShownCashOfficesStatus,
          tvShownDepartment, tvShownDepartmentStatus, tvShownTerminals, tvShownTerminalsStatus,
          txtToolbar);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full resource
    // name in the form package:type/entry, so if tvMoneyInList were absent the message would end
    // in id/tvMoneyInList.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout mismatch at bind time, naming the first missing view, rather
    // than later as an unexplained null on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
