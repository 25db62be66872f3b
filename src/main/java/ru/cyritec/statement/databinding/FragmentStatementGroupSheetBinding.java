/*
 * Binds the views of the fragment_statement_group_sheet layout to typed fields, so callers can
 * reach each view without looking it up themselves. Both inflate methods build the view tree and
 * pass its root to bind. bind looks up each required child by id, casts it to its field's type and
 * hands all of them to the private constructor. bind stops at the first id it cannot find and
 * throws, so any binding it returns has every field set. The root must be a ConstraintLayout;
 * getRoot returns it, and clRoot holds the same object.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentStatementGroupSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as clRoot, because bind casts the one root view
   * into both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final Button btnStatus;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Not found by id: bind casts the root view itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FilterView fvBill;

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
   * Only bind calls this, and only after every lookup has returned a non-null view, so no argument
   * is ever null.
   */
  private FragmentStatementGroupSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull Button btnStatus, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clRoot, @NonNull FilterView fvBill, @NonNull FilterView fvCompany,
      @NonNull FilterView fvCurrency, @NonNull FilterDateView fvPeriod,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgShadow,
      @NonNull ProgressBar pbStatus, @NonNull ConstraintLayout rlProgress,
      @NonNull ConstraintLayout rlToolbar, @NonNull StatementFormatView sfvFormat,
      @NonNull NestedScrollView srcMain, @NonNull ConstraintLayout tlButton,
      @NonNull TextView txtPdfRule, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnStatus = btnStatus;
    this.clMain = clMain;
    this.clRoot = clRoot;
    this.fvBill = fvBill;
    this.fvCompany = fvCompany;
    this.fvCurrency = fvCurrency;
    this.fvPeriod = fvPeriod;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.pbStatus = pbStatus;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.sfvFormat = sfvFormat;
    this.srcMain = srcMain;
    this.tlButton = tlButton;
    this.txtPdfRule = txtPdfRule;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the root, and nothing
   * is attached.
   */
  @NonNull
  public static FragmentStatementGroupSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatementGroupSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done in the next step, so this call returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_statement_group_sheet, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after any attachment, so if bind throws here, the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStatementGroupSheetBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the first view that
    // was missing.
    int id;
    // A failed lookup breaks out of this labeled block to the exception below; the block returns
    // only when every lookup has succeeded.
    missingId: {
      id = R.id.btnSave;
      // The cast runs before the null check, so a view with this id but another class throws
      // ClassCastException instead of the missing-view error.
      AppCompatButton btnSave = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      // Here btnStatus only has to be a Button, not an AppCompatButton like btnSave.
      Button btnStatus = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      // This view needs no lookup or null check; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.fvBill;
      FilterView fvBill = (FilterView) ViewBindings.findChildViewById(rootView, id);
      if (fvBill == null) {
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

      // The root is cast again for the private rootView field, so that field and clRoot are the
      // same object. Arguments must follow the constructor's parameter order.
      return new FragmentStatementGroupSheetBinding((ConstraintLayout) rootView, btnSave, btnStatus,
          clMain, clRoot, fvBill, fvCompany, fvCurrency, fvPeriod, imgClose, imgShadow, pbStatus,
          rlProgress, rlToolbar, sfvFormat, srcMain, tlButton, txtPdfRule, txtToolbar);
    }
    // Example: if btnSave and btnStatus are found but clMain is not, id still holds R.id.clMain.
    // getResourceName then gives a name of the form package:id/clMain for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by this exception; bind never returns a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
