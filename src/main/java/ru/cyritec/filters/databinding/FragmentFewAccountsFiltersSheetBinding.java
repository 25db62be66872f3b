/*
 * Holds typed references to the views of one inflated layout, so callers reach each widget through
 * a final field instead of looking it up. A caller either uses an inflate method, which builds the
 * hierarchy and hands its root to bind, or passes an already inflated root straight to bind. bind
 * resolves every required child once, in the order written. It then either returns a fully
 * populated instance or throws if any child is absent. After construction the instance keeps no
 * other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.R;
import ru.cyritec.filters.view.FilterDateView;
import ru.cyritec.filters.view.FilterEdtView;
import ru.cyritec.filters.view.FilterView;

/**
 * Binding для {@code R.layout.fragment_few_accounts_filters_sheet}.
 */
public final class FragmentFewAccountsFiltersSheetBinding implements ViewBinding {

  /**
   * Root of the hierarchy and the value getRoot returns. bind passes this same object again as the
   * public rootView field, so both names refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * Unlike rootView, this comes from its own id lookup in bind, so it is a child of the root and
   * not the root itself.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final FilterEdtView fevFrom;

  @NonNull
  public final FilterEdtView fevTo;

  @NonNull
  public final FilterView fvAccounts;

  @NonNull
  public final FilterView fvAgent;

  @NonNull
  public final FilterDateView fvPeriod;

  @NonNull
  public final FilterView fvStatus;

  @NonNull
  public final FilterView fvTypeDoc;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final ConstraintLayout rlToolbar;

  /**
   * Never looked up by id: bind fills it with the cast root, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView srcMain;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView txtToolbar;

  private FragmentFewAccountsFiltersSheetBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clMain,
      @NonNull FilterEdtView fevFrom, @NonNull FilterEdtView fevTo, @NonNull FilterView fvAccounts,
      @NonNull FilterView fvAgent, @NonNull FilterDateView fvPeriod, @NonNull FilterView fvStatus,
      @NonNull FilterView fvTypeDoc, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgShadow, @NonNull ConstraintLayout rlToolbar,
      @NonNull ConstraintLayout rootView, @NonNull NestedScrollView srcMain,
      @NonNull ConstraintLayout tlButton, @NonNull TextView txtToolbar) {
    this.rootView_ = rootView_;
    this.btnSave = btnSave;
    this.clMain = clMain;
    this.fevFrom = fevFrom;
    this.fevTo = fevTo;
    this.fvAccounts = fvAccounts;
    this.fvAgent = fvAgent;
    this.fvPeriod = fvPeriod;
    this.fvStatus = fvStatus;
    this.fvTypeDoc = fvTypeDoc;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.rlToolbar = rlToolbar;
    this.rootView = rootView;
    this.srcMain = srcMain;
    this.tlButton = tlButton;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * With no parent, the inflater cannot give the root layout params from a container, and the root
   * is attached nowhere.
   */
  @NonNull
  public static FragmentFewAccountsFiltersSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false and only added to parent afterwards, so bind
   * receives the layout's own root rather than parent. Passing parent still lets the inflater
   * build matching layout params. attachToParent true requires a non-null parent, because addView
   * is called on it.
   */
  @NonNull
  public static FragmentFewAccountsFiltersSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.fragment_few_accounts_filters_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block missingId lets any failed lookup skip the constructor call and fall through
   * to the error path below it.
   */
  @NonNull
  public static FragmentFewAccountsFiltersSheetBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it holds the id of the first view not
    // found. Because lookups run in the order written, that order decides which id is reported
    // when several are absent.
    int id;
    missingId: {
      id = R.id.btnSave;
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

      id = R.id.fvAccounts;
      FilterView fvAccounts = (FilterView) ViewFinder.findChildViewById(id, rootView);
      if (fvAccounts == null) {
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

      id = R.id.fvStatus;
      FilterView fvStatus = (FilterView) ViewFinder.findChildViewById(id, rootView);
      if (fvStatus == null) {
        break missingId;
      }

      id = R.id.fvTypeDoc;
      FilterView fvTypeDoc = (FilterView) ViewFinder.findChildViewById(id, rootView);
      if (fvTypeDoc == null) {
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

      // The root is cast rather than looked up. A root of another type throws ClassCastException
      // here, not the missing-view error.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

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

      // rootView_ is passed twice, once for the private root and once for the public rootView
      // field.
      return new FragmentFewAccountsFiltersSheetBinding(rootView_, btnSave, clMain, fevFrom, fevTo,
          fvAccounts, fvAgent, fvPeriod, fvStatus, fvTypeDoc, imgClose, imgShadow, rlToolbar,
          rootView_, srcMain, tlButton, txtToolbar);
    }
    // Reached only after a break. getResourceName turns the numeric id into its package:type/entry
    // name, so a missing fevTo yields a message ending in ":id/fevTo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
