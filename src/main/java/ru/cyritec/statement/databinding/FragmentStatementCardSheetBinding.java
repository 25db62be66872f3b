/*
 * Holds typed references to the thirteen named children of the card statement sheet layout, among
 * them a date-period FilterDateView, a StatementFormatView, a status Button with a progress bar,
 * and a scrolling content area. Compared with the account sheet binding, it has no type selector
 * and no PDF-rule text, and its status button is typed as a plain Button. Both inflate overloads
 * inflate the layout and pass its root to bind, which looks up every child by ID in a fixed order
 * and creates the binding only when all are present. The root is stored as the private root and
 * again as the public rootView, both the same object.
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

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.view.FilterDateView;
import ru.cyritec.statement.R;
import ru.cyritec.statement.view.StatementFormatView;

public final class FragmentStatementCardSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * Typed and cast as android.widget.Button, so any Button subclass placed under this ID binds,
   * including AppCompatButton.
   */
  @NonNull
  public final Button btnStatus;

  @NonNull
  public final ConstraintLayout clMain;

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
   * Same object as root: bind casts the view it received and passes it twice, so this field equals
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
  public final TextView txtToolbar;

  /**
   * Only bind calls this, so its positional order must match the argument list there; swapping two
   * ConstraintLayout or AppCompatImageView arguments would compile and silently mismatch fields.
   */
  private FragmentStatementCardSheetBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton btnSave, @NonNull Button btnStatus, @NonNull ConstraintLayout clMain,
      @NonNull FilterDateView fvPeriod, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgShadow, @NonNull ProgressBar pbStatus,
      @NonNull ConstraintLayout rlProgress, @NonNull ConstraintLayout rlToolbar,
      @NonNull ConstraintLayout rootView, @NonNull StatementFormatView sfvFormat,
      @NonNull NestedScrollView srcMain, @NonNull ConstraintLayout tlButton,
      @NonNull TextView txtToolbar) {
    this.root = root;
    this.btnSave = btnSave;
    this.btnStatus = btnStatus;
    this.clMain = clMain;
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
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentStatementCardSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given layout params from a container; the caller must add
    // getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatementCardSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params while LayoutInflater still
    // returns the layout root itself, the view that bind has to search.
    View root = inflater.inflate(R.layout.fragment_statement_card_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the inflated root after any attachment, so the lookups see the same tree in
    // both cases.
    return bind(root);
  }

  @NonNull
  public static FragmentStatementCardSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one aborts binding.
    int id;
    // A break from this block skips the return and reaches the throw after it, with id left at the
    // lookup that returned null.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      // Only the Button contract is required here, so the layout may hold any Button subclass
      // under this ID.
      Button btnStatus = (Button) ViewFinder.findView(id, rootView);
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

      // The argument is the root itself, so it is cast rather than looked up; a root that is not a
      // ConstraintLayout throws ClassCastException here, after the first nine lookups.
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

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findView(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups are non-null; the first argument and rootView2 are
      // the same view, feeding both root and rootView.
      return new FragmentStatementCardSheetBinding((ConstraintLayout) rootView, btnSave, btnStatus,
          clMain, fvPeriod, imgClose, imgShadow, pbStatus, rlProgress, rlToolbar, rootView2,
          sfvFormat, srcMain, tlButton, txtToolbar);
    }
    // For example, if fvPeriod is missing, three lookups succeed, id stays at R.id.fvPeriod, and
    // getResourceName turns it into a package:id/fvPeriod name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
