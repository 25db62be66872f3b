/*
 * Holds typed references to the views of the fragment_filters_sheet layout so callers need no
 * repeated lookups by id. Both inflate overloads build the view tree and pass its root to bind.
 * bind resolves each required child in a fixed order and hands them all to the private
 * constructor, which only stores them. A missing child stops binding with a NullPointerException
 * naming the first absent id, so a returned binding never has a null field.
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

/**
 * Binding class for the fragment_filters_sheet layout.
 */
public final class FragmentFiltersSheetBinding implements ViewBinding {
  /**
   * Same object as clRoot; it is private and is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Not looked up by id: bind stores the root view itself here, so it can never be the view
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FilterDateView fvPeriod;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final ConstraintLayout rlProgress;

  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final NestedScrollView srcMain;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView txtToolbar;

  private FragmentFiltersSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clRoot, @NonNull FilterDateView fvPeriod,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgShadow,
      @NonNull ConstraintLayout rlProgress, @NonNull ConstraintLayout rlToolbar,
      @NonNull NestedScrollView srcMain, @NonNull ConstraintLayout tlButton,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clMain = clMain;
    this.clRoot = clRoot;
    this.fvPeriod = fvPeriod;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.srcMain = srcMain;
    this.tlButton = tlButton;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiltersSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltersSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build layout params, and attaching is
    // done explicitly below. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_filters_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if btnSave is found but clMain is not, the block exits with id equal to R.id.clMain
    // and no later lookups run.
    missingId: {
      id = R.id.btnSave;
      // A view that exists under this id but has another class makes the cast throw
      // ClassCastException instead of the missing-view error.
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildView(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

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

      id = R.id.rlProgress;
      ConstraintLayout rlProgress = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (rlProgress == null) {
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

      return new FragmentFiltersSheetBinding((ConstraintLayout) rootView, btnSave, clMain, clRoot,
          fvPeriod, imgClose, imgShadow, rlProgress, rlToolbar, srcMain, tlButton, txtToolbar);
    }
    // This line is reached only through a break, so id always names a failed lookup;
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
