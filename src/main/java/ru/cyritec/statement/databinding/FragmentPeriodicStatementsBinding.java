/*
 * Holds typed references to the eleven named child views of the periodic-statements layout plus
 * its ConstraintLayout root, so callers use fields instead of repeated lookups. Either inflate
 * overload inflates the layout resource and passes the resulting view to bind, and bind can also
 * be called directly on a view that is already inflated. bind resolves each child by ID and builds
 * an instance through the private constructor only after all lookups succeed; otherwise it throws
 * and no binding exists. The fields are final and set once, so a binding always refers to the view
 * tree it was created from.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.statement.R;

public final class FragmentPeriodicStatementsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomMessage bmMessage;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatCheckBox chbTarif;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final ConstraintLayout riskLayout;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTarif;

  /**
   * Private so that instances come only from bind, after every child lookup has returned a
   * non-null view.
   */
  private FragmentPeriodicStatementsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomMessage bmMessage, @NonNull AppCompatButton btnSave,
      @NonNull AppCompatCheckBox chbTarif, @NonNull AppCompatImageView imgShadow,
      @NonNull ConstraintLayout riskLayout, @NonNull RelativeLayout rlProgress,
      @NonNull RecyclerView rvMain, @NonNull ConstraintLayout tlButton, @NonNull Toolbar toolbar,
      @NonNull TextView tvError, @NonNull TextView tvTarif) {
    this.rootView = rootView;
    this.bmMessage = bmMessage;
    this.btnSave = btnSave;
    this.chbTarif = chbTarif;
    this.imgShadow = imgShadow;
    this.riskLayout = riskLayout;
    this.rlProgress = rlProgress;
    this.rvMain = rvMain;
    this.tlButton = tlButton;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.tvTarif = tvTarif;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeriodicStatementsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeriodicStatementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but with attach false; with true,
    // LayoutInflater would return the parent instead of the layout root, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.fragment_periodic_statements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the layout's own root whether or not it was just attached.
    return bind(root);
  }

  @NonNull
  public static FragmentPeriodicStatementsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one aborts binding.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw below, with id
    // still holding the ID of the lookup that failed.
    missingId: {
      id = R.id.bmMessage;
      BottomMessage bmMessage = (BottomMessage) ViewFinder.findView(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chbTarif;
      AppCompatCheckBox chbTarif = (AppCompatCheckBox) ViewFinder.findView(id, rootView);
      if (chbTarif == null) {
        break missingId;
      }

      id = R.id.imgShadow;
      AppCompatImageView imgShadow = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (imgShadow == null) {
        break missingId;
      }

      id = R.id.riskLayout;
      ConstraintLayout riskLayout = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (riskLayout == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findView(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findView(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = (TextView) ViewFinder.findView(id, rootView);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvTarif;
      TextView tvTarif = (TextView) ViewFinder.findView(id, rootView);
      if (tvTarif == null) {
        break missingId;
      }

      // Reached only when all eleven lookups are non-null; the cast throws ClassCastException if
      // the view given to bind is not a ConstraintLayout.
      return new FragmentPeriodicStatementsBinding((ConstraintLayout) rootView, bmMessage, btnSave,
          chbTarif, imgShadow, riskLayout, rlProgress, rvMain, tlButton, toolbar, tvError, tvTarif);
    }
    // For example, if rvMain is absent, the first six lookups succeed, id is left at R.id.rvMain,
    // and the message ends with that ID's full resource name in package:id/rvMain form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
