/*
 * Holds typed references to the fifteen named children of the account statement sheet layout,
 * among them a date-period FilterDateView, a StatementTypeView, a StatementFormatView, a status
 * button with a progress bar, and a scrolling content area. Both inflate overloads inflate the
 * layout and delegate to bind, which looks up each child by ID in a fixed order and constructs the
 * binding only when none is missing. The layout root is exposed twice: privately as root, which
 * getRoot returns, and publicly as the rootView field, and both refer to the same object. Once
 * built, the fields are final and do not change.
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

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.view.FilterDateView;
import ru.cyritec.statement.R;
import ru.cyritec.statement.view.StatementFormatView;
import ru.cyritec.statement.view.StatementTypeView;

public final class FragmentStatementAccountSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btnStatus;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final FilterDateView fvPeriod;

  @NonNull
  public final StatementTypeView fvType;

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
   * Not a child lookup: this holds the same ConstraintLayout as root, taken by casting the view
   * handed to bind, so rootView and getRoot() are interchangeable.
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
   * Arguments are positional and several neighbours share a type (two AppCompatButtons, two image
   * views, several ConstraintLayouts), so a reordering in bind would still compile and silently
   * swap fields; root and rootView receive the same object.
   */
  private FragmentStatementAccountSheetBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatButton btnStatus,
      @NonNull ConstraintLayout clMain, @NonNull FilterDateView fvPeriod,
      @NonNull StatementTypeView fvType, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgShadow, @NonNull ProgressBar pbStatus,
      @NonNull ConstraintLayout rlProgress, @NonNull ConstraintLayout rlToolbar,
      @NonNull ConstraintLayout rootView, @NonNull StatementFormatView sfvFormat,
      @NonNull NestedScrollView srcMain, @NonNull ConstraintLayout tlButton,
      @NonNull TextView txtPdfRule, @NonNull TextView txtToolbar) {
    this.root = root;
    this.btnSave = btnSave;
    this.btnStatus = btnStatus;
    this.clMain = clMain;
    this.fvPeriod = fvPeriod;
    this.fvType = fvType;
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
    return root;
  }

  @NonNull
  public static FragmentStatementAccountSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params; the caller is responsible
    // for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatementAccountSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the layout's own root rather than the
    // parent, which is what bind needs to search; the parent still shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_statement_account_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after any attachment, so lookups run on the same view either way.
    return bind(root);
  }

  @NonNull
  public static FragmentStatementAccountSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one aborts binding.
    int id;
    // A break from this label lands on the throw after the block, and id then names the lookup
    // that returned null.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      AppCompatButton btnStatus = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.fvPeriod;
      FilterDateView fvPeriod = (FilterDateView) ViewFinder.findView(id, rootView);
      if (fvPeriod == null) {
        break missingId;
      }

      id = R.id.fvType;
      StatementTypeView fvType = (StatementTypeView) ViewFinder.findView(id, rootView);
      if (fvType == null) {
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

      id = R.id.pbStatus;
      ProgressBar pbStatus = (ProgressBar) ViewFinder.findView(id, rootView);
      if (pbStatus == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      ConstraintLayout rlProgress = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      // No null check is needed because the argument is the root itself; if it is not a
      // ConstraintLayout, the cast throws ClassCastException here, but only after the ten lookups
      // above have succeeded.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.sfvFormat;
      StatementFormatView sfvFormat = (StatementFormatView) ViewFinder.findView(id, rootView);
      if (sfvFormat == null) {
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

      id = R.id.txtPdfRule;
      TextView txtPdfRule = (TextView) ViewFinder.findView(id, rootView);
      if (txtPdfRule == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findView(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // Both the first argument and rootView2 are casts of the same view, which is why root and
      // rootView end up identical.
      return new FragmentStatementAccountSheetBinding((ConstraintLayout) rootView, btnSave,
          btnStatus, clMain, fvPeriod, fvType, imgClose, imgShadow, pbStatus, rlProgress, rlToolbar,
          rootView2, sfvFormat, srcMain, tlButton, txtPdfRule, txtToolbar);
    }
    // For example, if txtPdfRule is missing, the fourteen earlier lookups succeed, id stays at
    // R.id.txtPdfRule, and the exception message ends with that ID's full resource name in
    // package:id/txtPdfRule form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
