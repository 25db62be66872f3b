/*
 * Holds typed references to the views of the fx history filters sheet, so callers reach them
 * without repeated lookups. A caller either inflates R.layout.fragment_fx_history_filters_sheet
 * through an inflate overload, which passes the new root on to bind, or calls bind on a root that
 * is already inflated. bind resolves each required child in turn and stops at the first one that
 * is missing, throwing a NullPointerException that names its resource. The private constructor
 * runs only after every lookup succeeds, so each looked-up field holds a non-null view. The root
 * is exposed twice: through getRoot and as clRoot.
 */
package ru.cyritec.fx_online.databinding;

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

import ru.cyritec.filters.view.FilterDateView;
import ru.cyritec.filters.view.FilterEdtView;
import ru.cyritec.filters.view.FilterView;
import ru.cyritec.fx_online.R;

public final class FragmentFxHistoryFiltersSheetBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it, and clRoot refers to
   * the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FilterEdtView amountFrom;

  @NonNull
  public final FilterEdtView amountTo;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Not looked up by id: bind assigns the root itself here, so clRoot and getRoot() are the same
   * instance.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FilterView fvPair;

  @NonNull
  public final FilterDateView fvPeriod;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final SwitchCompat operationBuy;

  @NonNull
  public final SwitchCompat operationSell;

  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final NestedScrollView srcMain;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private, so instances come only from bind after all lookups have passed; it only stores the
   * references it is given.
   */
  private FragmentFxHistoryFiltersSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FilterEdtView amountFrom, @NonNull FilterEdtView amountTo,
      @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clRoot, @NonNull FilterView fvPair, @NonNull FilterDateView fvPeriod,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgShadow,
      @NonNull SwitchCompat operationBuy, @NonNull SwitchCompat operationSell,
      @NonNull ConstraintLayout rlToolbar, @NonNull NestedScrollView srcMain,
      @NonNull ConstraintLayout tlButton, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.amountFrom = amountFrom;
    this.amountTo = amountTo;
    this.btnSave = btnSave;
    this.clMain = clMain;
    this.clRoot = clRoot;
    this.fvPair = fvPair;
    this.fvPeriod = fvPeriod;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.operationBuy = operationBuy;
    this.operationSell = operationSell;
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

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached; the caller must add it to a parent.
   */
  @NonNull
  public static FragmentFxHistoryFiltersSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to inflate with attachToRoot false, so the root takes its layout params from
   * the parent without being added. It is then added by hand only when attachToParent is true,
   * which needs a non-null parent because addView is called on it. Either way, bind runs on the
   * returned root.
   */
  @NonNull
  public static FragmentFxHistoryFiltersSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fx_history_filters_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order: amountFrom, amountTo, btnSave, clMain, fvPair, fvPeriod,
   * imgClose, imgShadow, operationBuy, operationSell, rlToolbar, srcMain, tlButton, txtToolbar. If
   * both btnSave and txtToolbar are absent, only btnSave is reported.
   */
  @NonNull
  public static FragmentFxHistoryFiltersSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the id whose lookup
    // returned null.
    missingId: {
      id = R.id.amountFrom;
      FilterEdtView amountFrom = (FilterEdtView) ViewFinder.find(id, rootView);
      if (amountFrom == null) {
        break missingId;
      }

      id = R.id.amountTo;
      FilterEdtView amountTo = (FilterEdtView) ViewFinder.find(id, rootView);
      if (amountTo == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.find(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      // Cast rather than looked up, so no id is set here and no null check applies. A root that is
      // not a ConstraintLayout fails at this line with a ClassCastException instead of the
      // missing-view error.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.fvPair;
      FilterView fvPair = (FilterView) ViewFinder.find(id, rootView);
      if (fvPair == null) {
        break missingId;
      }

      id = R.id.fvPeriod;
      FilterDateView fvPeriod = (FilterDateView) ViewFinder.find(id, rootView);
      if (fvPeriod == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgShadow;
      AppCompatImageView imgShadow = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (imgShadow == null) {
        break missingId;
      }

      id = R.id.operationBuy;
      SwitchCompat operationBuy = (SwitchCompat) ViewFinder.find(id, rootView);
      if (operationBuy == null) {
        break missingId;
      }

      id = R.id.operationSell;
      SwitchCompat operationSell = (SwitchCompat) ViewFinder.find(id, rootView);
      if (operationSell == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.srcMain;
      NestedScrollView srcMain = (NestedScrollView) ViewFinder.find(id, rootView);
      if (srcMain == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.find(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again for the rootView
      // field, which gives the same instance as clRoot.
      return new FragmentFxHistoryFiltersSheetBinding((ConstraintLayout) rootView, amountFrom,
          amountTo, btnSave, clMain, clRoot, fvPair, fvPeriod, imgClose, imgShadow, operationBuy,
          operationSell, rlToolbar, srcMain, tlButton, txtToolbar);
    }
    // getResourceName returns the name in package:type/entry form, so a missing txtToolbar
    // produces a message ending in ":id/txtToolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
