/*
 * Turns an inflated fragment_cards_filters_sheet view into a binding holding its toolbar, scroll
 * area, five FilterView rows and save button. Both inflate overloads end in bind, which checks
 * thirteen child ids in a fixed order and throws an exception naming the first one that is
 * missing. A returned binding therefore has no null fields. clRoot is the root itself, while
 * clMain is a separate child found by id.
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.R;
import ru.cyritec.filters.view.FilterView;

public final class FragmentCardsFiltersSheetBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton btnSave;

  public final ConstraintLayout clMain;

  /**
   * Same object as rootView and getRoot(); it is not found by id.
   */
  public final ConstraintLayout clRoot;

  public final FilterView fvAccounts;

  public final FilterView fvCurrency;

  public final FilterView fvPeriodCard;

  public final FilterView fvStatus;

  public final FilterView fvUsers;

  public final AppCompatImageView imgClose;

  public final AppCompatImageView imgShadow;

  public final ConstraintLayout rlToolbar;

  public final NestedScrollView srcMain;

  public final ConstraintLayout tlButton;

  public final TextView txtToolbar;

  /**
   * Expects rootView and clRoot to be the same view, as bind passes them.
   */
  private FragmentCardsFiltersSheetBinding(ConstraintLayout rootView,
      AppCompatButton btnSave, ConstraintLayout clMain,
      ConstraintLayout clRoot, FilterView fvAccounts,
      FilterView fvCurrency, FilterView fvPeriodCard,
      FilterView fvStatus, FilterView fvUsers, AppCompatImageView imgClose,
      AppCompatImageView imgShadow, ConstraintLayout rlToolbar,
      NestedScrollView srcMain, ConstraintLayout tlButton,
      TextView txtToolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clMain = clMain;
    this.clRoot = clRoot;
    this.fvAccounts = fvAccounts;
    this.fvCurrency = fvCurrency;
    this.fvPeriodCard = fvPeriodCard;
    this.fvStatus = fvStatus;
    this.fvUsers = fvUsers;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.rlToolbar = rlToolbar;
    this.srcMain = srcMain;
    this.tlButton = tlButton;
    this.txtToolbar = txtToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentCardsFiltersSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds the view manually if asked; a null parent with attachToParent
   * true fails at addView.
   */
  public static FragmentCardsFiltersSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cards_filters_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCardsFiltersSheetBinding bind(View rootView) {
    int id;
    // Each step assigns id before its lookup, so after a break id identifies the first view that
    // could not be found.
    missingId: {
      id = R.id.btnSave;
      // A null result counts as missing, while a view of the wrong type under this id throws
      // ClassCastException from the cast.
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      // The root needs no lookup, so this step cannot take the missing-view path; it only throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.fvAccounts;
      FilterView fvAccounts = (FilterView) ViewFinder.findChildViewById(id, rootView);
      if (fvAccounts == null) {
        break missingId;
      }

      id = R.id.fvCurrency;
      FilterView fvCurrency = (FilterView) ViewFinder.findChildViewById(id, rootView);
      if (fvCurrency == null) {
        break missingId;
      }

      id = R.id.fvPeriodCard;
      FilterView fvPeriodCard = (FilterView) ViewFinder.findChildViewById(id, rootView);
      if (fvPeriodCard == null) {
        break missingId;
      }

      id = R.id.fvStatus;
      FilterView fvStatus = (FilterView) ViewFinder.findChildViewById(id, rootView);
      if (fvStatus == null) {
        break missingId;
      }

      id = R.id.fvUsers;
      FilterView fvUsers = (FilterView) ViewFinder.findChildViewById(id, rootView);
      if (fvUsers == null) {
        break missingId;
      }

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

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.srcMain;
      NestedScrollView srcMain = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
      if (srcMain == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // The first argument and clRoot are the same root view, so getRoot() and clRoot return one
      // object.
      return new FragmentCardsFiltersSheetBinding((ConstraintLayout) rootView, btnSave, clMain, clRoot,
          fvAccounts, fvCurrency, fvPeriodCard, fvStatus, fvUsers, imgClose, imgShadow, rlToolbar,
          srcMain, tlButton, txtToolbar);
    }
    // Only reached through a break; getResourceName turns the failing int id into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
