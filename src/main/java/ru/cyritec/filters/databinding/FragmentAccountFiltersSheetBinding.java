/*
 * Turns an inflated fragment_account_filters_sheet view into a binding holding its toolbar, scroll
 * area, four filter views, three switches and save button. Both inflate overloads end in bind,
 * which looks up fifteen children in a fixed order and throws on the first one that is not found,
 * naming its resource. A returned binding therefore never holds a null view. The root is stored
 * twice: privately for getRoot and in the public rootView field.
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.R;
import ru.cyritec.filters.view.FilterDateView;
import ru.cyritec.filters.view.FilterEdtView;
import ru.cyritec.filters.view.FilterView;

public final class FragmentAccountFiltersSheetBinding implements ViewBinding {
  /**
   * Carries an underscore because the public field below already uses the name rootView; both
   * point at the same view.
   */
  private final ConstraintLayout rootView_;

  public final AppCompatButton btnSave;

  public final ConstraintLayout clMain;

  public final FilterEdtView fevFrom;

  public final FilterEdtView fevTo;

  public final FilterView fvAgent;

  public final FilterDateView fvPeriod;

  public final AppCompatImageView imgClose;

  public final AppCompatImageView imgShadow;

  public final ConstraintLayout rlToolbar;

  /**
   * Not found by id: bind assigns the inflated root itself, so this equals getRoot().
   */
  public final ConstraintLayout rootView;

  public final NestedScrollView srcMain;

  public final SwitchCompat swCurrencyOvervalue;

  public final SwitchCompat swDebit;

  public final SwitchCompat swIncome;

  public final ConstraintLayout tlButton;

  public final TextView txtToolbar;

  /**
   * Argument order must match the call in bind: rootView_ comes first and the same root reappears
   * as rootView in the eleventh slot.
   */
  private FragmentAccountFiltersSheetBinding(ConstraintLayout rootView_,
      AppCompatButton btnSave, ConstraintLayout clMain,
      FilterEdtView fevFrom, FilterEdtView fevTo, FilterView fvAgent,
      FilterDateView fvPeriod, AppCompatImageView imgClose,
      AppCompatImageView imgShadow, ConstraintLayout rlToolbar,
      ConstraintLayout rootView, NestedScrollView srcMain,
      SwitchCompat swCurrencyOvervalue, SwitchCompat swDebit,
      SwitchCompat swIncome, ConstraintLayout tlButton,
      TextView txtToolbar) {
    this.rootView_ = rootView_;
    this.btnSave = btnSave;
    this.clMain = clMain;
    this.fevFrom = fevFrom;
    this.fevTo = fevTo;
    this.fvAgent = fvAgent;
    this.fvPeriod = fvPeriod;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.rlToolbar = rlToolbar;
    this.rootView = rootView;
    this.srcMain = srcMain;
    this.swCurrencyOvervalue = swCurrencyOvervalue;
    this.swDebit = swDebit;
    this.swIncome = swIncome;
    this.tlButton = tlButton;
    this.txtToolbar = txtToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  public static FragmentAccountFiltersSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent only supplies layout params, then calls addView itself;
   * parent must be non-null when attachToParent is true.
   */
  public static FragmentAccountFiltersSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_filters_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAccountFiltersSheetBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id naming the first missing
    // view; later views are not looked up at all.
    missingId: {
      id = R.id.btnSave;
      // A null result counts as missing, while a view of another type under this id fails with
      // ClassCastException instead.
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.fevFrom;
      FilterEdtView fevFrom = (FilterEdtView) ViewFinder.findChildViewById(id, rootView);
      if (fevFrom == null) {
        break missingId;
      }

      id = R.id.fevTo;
      FilterEdtView fevTo = (FilterEdtView) ViewFinder.findChildViewById(id, rootView);
      if (fevTo == null) {
        break missingId;
      }

      id = R.id.fvAgent;
      FilterView fvAgent = (FilterView) ViewFinder.findChildViewById(id, rootView);
      if (fvAgent == null) {
        break missingId;
      }

      id = R.id.fvPeriod;
      FilterDateView fvPeriod = (FilterDateView) ViewFinder.findChildViewById(id, rootView);
      if (fvPeriod == null) {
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

      // The root needs no lookup, so this step cannot break; it throws ClassCastException only if
      // the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.srcMain;
      NestedScrollView srcMain = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
      if (srcMain == null) {
        break missingId;
      }

      id = R.id.swCurrencyOvervalue;
      SwitchCompat swCurrencyOvervalue = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (swCurrencyOvervalue == null) {
        break missingId;
      }

      id = R.id.swDebit;
      SwitchCompat swDebit = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (swDebit == null) {
        break missingId;
      }

      id = R.id.swIncome;
      SwitchCompat swIncome = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (swIncome == null) {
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

      // The root goes in twice, first as the getRoot value and again as rootLayout for the public
      // rootView field.
      return new FragmentAccountFiltersSheetBinding((ConstraintLayout) rootView, btnSave, clMain,
          fevFrom, fevTo, fvAgent, fvPeriod, imgClose, imgShadow, rlToolbar, rootLayout, srcMain,
          swCurrencyOvervalue, swDebit, swIncome, tlButton, txtToolbar);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
