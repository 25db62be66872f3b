/*
 * Binds the views of the fragment_statement_params_make_sheet layout to typed fields. The inflate
 * methods create the tree and pass its root to bind, which finds each required child by id in a
 * fixed order, casts it and passes all of them to the private constructor. The first id that is
 * not found ends the lookups with an exception that names that view. The root ConstraintLayout is
 * held twice: in the private rootView_ returned by getRoot, and in the public rootView field.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.filters.view.FilterDateView;
import ru.cyritec.filters.view.FilterView;
import ru.cyritec.statement.R;
import ru.cyritec.statement.view.StatementFormatView;

public final class FragmentStatementParamsMakeSheetBinding implements ViewBinding {
  /**
   * Backs getRoot. It holds the same object as the public rootView field, because bind passes the
   * cast root into both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btnStatus;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final FilterView fvAccounts;

  @NonNull
  public final FilterView fvCompany;

  @NonNull
  public final FilterView fvCurrency;

  @NonNull
  public final FilterDateView fvPeriod;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final ProgressBar pbStatus;

  @NonNull
  public final ConstraintLayout rlProgress;

  @NonNull
  public final ConstraintLayout rlToolbar;

  /**
   * Not found by id: bind casts the root view into this field, so it is the same object as
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StatementFormatView sfvFormat;

  @NonNull
  public final NestedScrollView srcMain;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView txtPdfRule;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private, and only bind calls it, after every lookup has succeeded. rootView_ comes first and
   * rootView comes between rlToolbar and sfvFormat, so both must receive the root in those places.
   */
  private FragmentStatementParamsMakeSheetBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatButton btnStatus,
      @NonNull ConstraintLayout clMain, @NonNull FilterView fvAccounts,
      @NonNull FilterView fvCompany, @NonNull FilterView fvCurrency,
      @NonNull FilterDateView fvPeriod, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgShadow, @NonNull ProgressBar pbStatus,
      @NonNull ConstraintLayout rlProgress, @NonNull ConstraintLayout rlToolbar,
      @NonNull ConstraintLayout rootView, @NonNull StatementFormatView sfvFormat,
      @NonNull NestedScrollView srcMain, @NonNull ConstraintLayout tlButton,
      @NonNull TextView txtPdfRule, @NonNull TextView txtToolbar) {
    this.rootView_ = rootView_;
    this.btnSave = btnSave;
    this.btnStatus = btnStatus;
    this.clMain = clMain;
    this.fvAccounts = fvAccounts;
    this.fvCompany = fvCompany;
    this.fvCurrency = fvCurrency;
    this.fvPeriod = fvPeriod;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.pbStatus = pbStatus;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.rootView = rootView;
    this.sfvFormat = sfvFormat;
    this.srcMain = srcMain;
    this.tlButton = tlButton;
    this.txtPdfRule = txtPdfRule;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentStatementParamsMakeSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatementParamsMakeSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately, so the inflated
    // root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_statement_params_make_sheet, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws at this point, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStatementParamsMakeSheetBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break the exception below can name the
    // missing view.
    int id;
    // Every null check breaks out of this labeled block to the exception; falling through to the
    // return needs all lookups to succeed.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      // Unlike the group sheet, btnStatus is cast to AppCompatButton here, so a plain Button with
      // this id throws ClassCastException.
      AppCompatButton btnStatus = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      // The cast runs before the null check, so a view of the wrong class throws
      // ClassCastException, not the missing-view exception.
      id = R.id.fvAccounts;
      FilterView fvAccounts = (FilterView) ViewBindings.findChildViewById(rootView, id);
      if (fvAccounts == null) {
        break missingId;
      }

      id = R.id.fvCompany;
      FilterView fvCompany = (FilterView) ViewBindings.findChildViewById(rootView, id);
      if (fvCompany == null) {
        break missingId;
      }

      id = R.id.fvCurrency;
      FilterView fvCurrency = (FilterView) ViewBindings.findChildViewById(rootView, id);
      if (fvCurrency == null) {
        break missingId;
      }

      id = R.id.fvPeriod;
      FilterDateView fvPeriod = (FilterDateView) ViewBindings.findChildViewById(rootView, id);
      if (fvPeriod == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgShadow;
      AppCompatImageView imgShadow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgShadow == null) {
        break missingId;
      }

      id = R.id.pbStatus;
      ProgressBar pbStatus = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbStatus == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      ConstraintLayout rlProgress = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      // Casts the root itself for the public rootView field, with no id lookup or null check; a
      // root of another class throws ClassCastException here.
      ConstraintLayout rootLayout2 = (ConstraintLayout) rootView;

      id = R.id.sfvFormat;
      StatementFormatView sfvFormat = (StatementFormatView) ViewBindings.findChildViewById(rootView, id);
      if (sfvFormat == null) {
        break missingId;
      }

      id = R.id.srcMain;
      NestedScrollView srcMain = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (srcMain == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.txtPdfRule;
      TextView txtPdfRule = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPdfRule == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // The root is cast a second time for rootView_, so rootView_ and rootLayout2 refer to one
      // view.
      return new FragmentStatementParamsMakeSheetBinding((ConstraintLayout) rootView, btnSave,
          btnStatus, clMain, fvAccounts, fvCompany, fvCurrency, fvPeriod, imgClose, imgShadow,
          pbStatus, rlProgress, rlToolbar, rootLayout2, sfvFormat, srcMain, tlButton, txtPdfRule,
          txtToolbar);
    }
    // Example: if every lookup up to fvCompany succeeds but fvCurrency is absent, id holds
    // R.id.fvCurrency. getResourceName turns it into a name of the form package:id/fvCurrency.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child always ends in this exception; bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
