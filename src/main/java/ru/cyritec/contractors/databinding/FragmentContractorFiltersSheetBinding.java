/*
 * Binds the fragment_contractor_filters_sheet layout to typed fields. inflate creates the view
 * tree and attaches it when asked; bind then looks up eleven child views by id in a fixed order.
 * clRoot is not looked up like the others: it is the root itself, so clRoot and getRoot() return
 * the same object. If any lookup returns null, bind throws a NullPointerException naming that id,
 * and no binding is made.
 */
package ru.cyritec.contractors.databinding;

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

import ru.cyritec.contractors.R;
import ru.cyritec.filters.view.FilterView;

public final class FragmentContractorFiltersSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Holds the same object as rootView, because bind casts the root into it instead of searching by
   * id.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FilterView fvContractorType;

  @NonNull
  public final FilterView fvResidence;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final SwitchCompat scOnlyFavorites;

  @NonNull
  public final NestedScrollView srcMain;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Takes the root twice, as rootView and as clRoot; bind passes the same view for both.
   */
  private FragmentContractorFiltersSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clRoot, @NonNull FilterView fvContractorType,
      @NonNull FilterView fvResidence, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgShadow, @NonNull ConstraintLayout rlToolbar,
      @NonNull SwitchCompat scOnlyFavorites, @NonNull NestedScrollView srcMain,
      @NonNull ConstraintLayout tlButton, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clMain = clMain;
    this.clRoot = clRoot;
    this.fvContractorType = fvContractorType;
    this.fvResidence = fvResidence;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.rlToolbar = rlToolbar;
    this.scOnlyFavorites = scOnlyFavorites;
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
  public static FragmentContractorFiltersSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no container-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContractorFiltersSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and parent is used only to produce the root's layout params.
    // Attaching is done explicitly just below.
    View root = inflater.inflate(R.layout.fragment_contractor_filters_sheet, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true; with null this line throws before
      // bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContractorFiltersSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups follow this order and stop at the first null. If btnSave and txtToolbar were both
      // absent, only btnSave would be reported.
      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      // The root is cast after only two lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining ids are checked, so that failure is never
      // reported as a missing id.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.fvContractorType;
      // Both FilterView lookups are independent of each other; fvContractorType is checked first,
      // so it is the one named if both are absent.
      FilterView fvContractorType = (FilterView) ViewFinder.findView(id, rootView);
      if (fvContractorType == null) {
        break missingId;
      }

      id = R.id.fvResidence;
      FilterView fvResidence = (FilterView) ViewFinder.findView(id, rootView);
      if (fvResidence == null) {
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

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.scOnlyFavorites;
      // A different widget under this id throws ClassCastException from the SwitchCompat cast
      // instead of the missing-view error.
      SwitchCompat scOnlyFavorites = (SwitchCompat) ViewFinder.findView(id, rootView);
      if (scOnlyFavorites == null) {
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

      // All eleven lookups succeeded. Casting the root again yields the same object already held
      // in clRoot.
      return new FragmentContractorFiltersSheetBinding((ConstraintLayout) rootView, btnSave, clMain,
          clRoot, fvContractorType, fvResidence, imgClose, imgShadow, rlToolbar, scOnlyFavorites,
          srcMain, tlButton, txtToolbar);
    }
    // id keeps the last value assigned before the break, so a missing imgShadow produces a name
    // ending in id/imgShadow. getResourceName throws Resources.NotFoundException for an id with no
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
