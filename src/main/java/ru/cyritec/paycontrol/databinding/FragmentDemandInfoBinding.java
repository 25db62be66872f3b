/*
 * Binds the fragment_demand_info layout: inflate builds the tree, and bind resolves thirteen child
 * views plus the root into final fields, failing fast if any child is absent. bind walks the ids
 * in a fixed order inside a labelled block. The first lookup that returns null breaks out while id
 * still holds that view's id, and the code after the block turns it into a NullPointerException
 * naming the resource. clMain is not looked up but is the root itself, so it and getRoot return
 * the same object.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.paycontrol.R;

/**
 * A view binding for a view consumed from the fragment_demand_info.xml file.
 *
 */
public final class FragmentDemandInfoBinding implements ViewBinding {
  /**
   * The inflated root; also exposed as clMain, since bind uses the same view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatButton btnDataError;

  @NonNull
  public final AppCompatImageView btnMenu;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatImageView createShadow;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final ConstraintLayout llButtons;

  @NonNull
  public final FrameLayout llCancelledHint;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView tvCancelledHint;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private, so instances come only from bind, which passes non-null arguments only.
   */
  private FragmentDemandInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull AppCompatButton btnDataError,
      @NonNull AppCompatImageView btnMenu, @NonNull ConstraintLayout clMain,
      @NonNull AppCompatImageView createShadow, @NonNull View divider,
      @NonNull AppCompatImageView imgBack, @NonNull ConstraintLayout llButtons,
      @NonNull FrameLayout llCancelledHint, @NonNull RelativeLayout rlProgress,
      @NonNull RelativeLayout rlToolbar, @NonNull RecyclerView rvMain,
      @NonNull TextView tvCancelledHint, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnDataError = btnDataError;
    this.btnMenu = btnMenu;
    this.clMain = clMain;
    this.createShadow = createShadow;
    this.divider = divider;
    this.imgBack = imgBack;
    this.llButtons = llButtons;
    this.llCancelledHint = llCancelledHint;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.rvMain = rvMain;
    this.tvCancelledHint = tvCancelledHint;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemandInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemandInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with attachToParent true the root is added to the parent
    // explicitly, so a null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_demand_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, so a bind failure still leaves the root added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDemandInfoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block; its resource name is reported below.
    int id;
    // Example: if btnConfirm and btnDataError are found but btnMenu is not, id equals R.id.btnMenu
    // at the break, so the exception names btnMenu; later views are never looked up.
    missingId: {
      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnDataError;
      AppCompatButton btnDataError = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnDataError == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      AppCompatImageView btnMenu = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (btnMenu == null) {
        break missingId;
      }

      // No lookup or null check: clMain is the root cast to ConstraintLayout, and a root of
      // another type throws ClassCastException here rather than the missing-view exception.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.createShadow;
      AppCompatImageView createShadow =
          (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (createShadow == null) {
        break missingId;
      }

      id = R.id.divider;
      // Kept as a plain View, so any view type with this id passes.
      View divider = ViewFinder.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llButtons;
      // Each cast is unchecked; a view with the right id but the wrong class throws
      // ClassCastException instead of being reported as missing.
      ConstraintLayout llButtons = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.llCancelledHint;
      FrameLayout llCancelledHint = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (llCancelledHint == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tvCancelledHint;
      TextView tvCancelledHint = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCancelledHint == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; returning here skips the failure code
      // after the block.
      return new FragmentDemandInfoBinding((ConstraintLayout) rootView, btnConfirm, btnDataError,
          btnMenu, clMain, createShadow, divider, imgBack, llButtons, llCancelledHint, rlProgress,
          rlToolbar, rvMain, tvCancelledHint, txtToolbar);
    }
    // getResourceName turns the numeric id into its resource name for the message; it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
