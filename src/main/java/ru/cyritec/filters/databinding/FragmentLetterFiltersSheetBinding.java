/*
 * Holds typed references to the views of the fragment_letter_filters_sheet layout, including the
 * swRead switch alongside the company and period filters. Both inflate overloads create the tree
 * and pass the root to bind. bind looks up every required child in a fixed order and then calls
 * the private constructor, which only stores the references. The first absent child aborts binding
 * with a NullPointerException naming it, so a returned binding holds no nulls. The root must be a
 * ConstraintLayout; it is returned by getRoot and also stored as clRoot.
 */
package ru.cyritec.filters.databinding;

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

import ru.cyritec.filters.R;
import ru.cyritec.filters.view.FilterDateView;
import ru.cyritec.filters.view.FilterView;

/**
 * Binding class for the fragment_letter_filters_sheet layout.
 */
public final class FragmentLetterFiltersSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Same object as the private rootView; it is filled from the root directly, not by id lookup.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FilterView fvCompany;

  @NonNull
  public final FilterDateView fvPeriod;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final NestedScrollView srcMain;

  @NonNull
  public final SwitchCompat swRead;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView txtToolbar;

  private FragmentLetterFiltersSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clRoot, @NonNull FilterView fvCompany,
      @NonNull FilterDateView fvPeriod, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgShadow, @NonNull ConstraintLayout rlToolbar,
      @NonNull NestedScrollView srcMain, @NonNull SwitchCompat swRead,
      @NonNull ConstraintLayout tlButton, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clMain = clMain;
    this.clRoot = clRoot;
    this.fvCompany = fvCompany;
    this.fvPeriod = fvPeriod;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.rlToolbar = rlToolbar;
    this.srcMain = srcMain;
    this.swRead = swRead;
    this.tlButton = tlButton;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLetterFiltersSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root carries no container layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLetterFiltersSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only shapes layout params. The
    // explicit addView that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_letter_filters_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLetterFiltersSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the lookup, so a break exits with id naming the failed view.
    // For example, if swRead alone is missing, every view before it resolves, id becomes
    // R.id.swRead, and tlButton and txtToolbar are never searched.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildView(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so no id is recorded; a non-ConstraintLayout root
      // throws ClassCastException here.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.fvCompany;
      FilterView fvCompany = (FilterView) ViewFinder.findChildView(id, rootView);
      if (fvCompany == null) {
        break missingId;
      }

      id = R.id.fvPeriod;
      FilterDateView fvPeriod = (FilterDateView) ViewFinder.findChildView(id, rootView);
      if (fvPeriod == null) {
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

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.srcMain;
      NestedScrollView srcMain = (NestedScrollView) ViewFinder.findChildView(id, rootView);
      if (srcMain == null) {
        break missingId;
      }

      id = R.id.swRead;
      // A view found under this id that is not a SwitchCompat makes the cast throw
      // ClassCastException, not the missing-view error.
      SwitchCompat swRead = (SwitchCompat) ViewFinder.findChildView(id, rootView);
      if (swRead == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // Only reached when every lookup returned non-null; the root is cast once more for the
      // private root field.
      return new FragmentLetterFiltersSheetBinding((ConstraintLayout) rootView, btnSave, clMain,
          clRoot, fvCompany, fvPeriod, imgClose, imgShadow, rlToolbar, srcMain, swRead, tlButton,
          txtToolbar);
    }
    // This line is reached only through a break, so id is always a real failed lookup;
    // getResourceName gives its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
