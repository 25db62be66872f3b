/*
 * Gives typed access to the views of the fragment_filters_issues layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind. bind finds eleven
 * children by id, stopping at the first absent one and naming it in a NullPointerException. A
 * twelfth field, clRoot, is not looked up but is taken from the root itself. That is why the
 * constructor receives the root twice, once as rootView and once as clRoot.
 */
package ru.cyritec.support.databinding;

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

import androidx.viewbinding.ViewBindings;

import ru.cyritec.filters.view.FilterDateView;
import ru.cyritec.filters.view.FilterView;
import ru.cyritec.support.R;

public final class FragmentFiltersIssuesBinding implements ViewBinding {
  /**
   * The same object as clRoot; both are set from the view bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Always identical to getRoot(), because bind assigns it from the root rather than searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FilterView fvCompany;

  /**
   * Typed FilterDateView, unlike the FilterView type of fvCompany and fvStatus, so the layout must
   * use that class for this id or the cast in bind fails.
   */
  @NonNull
  public final FilterDateView fvPeriod;

  @NonNull
  public final FilterView fvStatus;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final NestedScrollView srcMain;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private and reached only from bind, after every searched view has been found, so every field
   * is non-null.
   */
  private FragmentFiltersIssuesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clRoot, @NonNull FilterView fvCompany,
      @NonNull FilterDateView fvPeriod, @NonNull FilterView fvStatus,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgShadow,
      @NonNull ConstraintLayout rlToolbar, @NonNull NestedScrollView srcMain,
      @NonNull ConstraintLayout tlButton, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clMain = clMain;
    this.clRoot = clRoot;
    this.fvCompany = fvCompany;
    this.fvPeriod = fvPeriod;
    this.fvStatus = fvStatus;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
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
  public static FragmentFiltersIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltersIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; a non-null parent only shapes the root's layout parameters. The
    // addView below then attaches when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_filters_issues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, and each child must match its cast type. Otherwise a
   * ClassCastException is thrown instead of the missing-view error.
   */
  @NonNull
  public static FragmentFiltersIssuesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break leaves the block with id set to the lookup that failed. For example, if fvPeriod is
    // missing, id is R.id.fvPeriod and the checks from fvStatus onward are skipped.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      // Taken directly from the root instead of through findChildViewById, which searches only
      // below the root. This step does not change id, and it has no null check, so clRoot can
      // never be the view reported as missing.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.fvCompany;
      FilterView fvCompany = (FilterView) ViewBindings.findChildViewById(rootView, id);
      if (fvCompany == null) {
        break missingId;
      }

      id = R.id.fvPeriod;
      FilterDateView fvPeriod = (FilterDateView) ViewBindings.findChildViewById(rootView, id);
      if (fvPeriod == null) {
        break missingId;
      }

      id = R.id.fvStatus;
      FilterView fvStatus = (FilterView) ViewBindings.findChildViewById(rootView, id);
      if (fvStatus == null) {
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

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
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

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // rootView is passed as both the root and clRoot, which is why the two are the same object.
      return new FragmentFiltersIssuesBinding((ConstraintLayout) rootView, btnSave, clMain, clRoot,
          fvCompany, fvPeriod, fvStatus, imgClose, imgShadow, rlToolbar, srcMain, tlButton,
          txtToolbar);
    }
    // Turns the failing integer id into its package:type/entry resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
