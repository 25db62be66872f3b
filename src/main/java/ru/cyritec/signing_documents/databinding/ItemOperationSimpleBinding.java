/*
 * Binds the item_operation_simple layout, a ConstraintLayout root with one list row's views:
 * containers, several images including a selection checkbox, title, content, date, status and sum
 * texts, a progress indicator and decorative separators. Both inflate overloads route through
 * bind, which looks up each child by id in a fixed order and throws a NullPointerException naming
 * the first one not found. Every returned binding therefore holds all of its views non-null.
 */
package ru.cyritec.signing_documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.signing_documents.R;

public final class ItemOperationSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView imgAttachment;

  @NonNull
  public final AppCompatImageView imgConnected;

  @NonNull
  public final AppCompatImageView imgMain;

  @NonNull
  public final AppCompatImageView imgStatus;

  @NonNull
  public final View leftBorderView;

  @NonNull
  public final LinearLayout llChb;

  @NonNull
  public final ProgressBar pBar;

  @NonNull
  public final AppCompatImageView selectedCheckBox;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtSum;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vLeft;

  @NonNull
  public final LinearLayout vProgress;

  @NonNull
  public final View vSep;

  /**
   * Argument order in bind's return must match this list exactly; many neighbours share a type
   * (five AppCompatImageViews, five TextViews, four plain Views), so a swap compiles yet binds the
   * wrong view.
   */
  private ItemOperationSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView imgAttachment,
      @NonNull AppCompatImageView imgConnected, @NonNull AppCompatImageView imgMain,
      @NonNull AppCompatImageView imgStatus, @NonNull View leftBorderView,
      @NonNull LinearLayout llChb, @NonNull ProgressBar pBar,
      @NonNull AppCompatImageView selectedCheckBox, @NonNull TextView txtContent,
      @NonNull TextView txtDate, @NonNull TextView txtStatus, @NonNull TextView txtSum,
      @NonNull TextView txtTitle, @NonNull View vBottom, @NonNull View vLeft,
      @NonNull LinearLayout vProgress, @NonNull View vSep) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clMain = clMain;
    this.clRoot = clRoot;
    this.imgAttachment = imgAttachment;
    this.imgConnected = imgConnected;
    this.imgMain = imgMain;
    this.imgStatus = imgStatus;
    this.leftBorderView = leftBorderView;
    this.llChb = llChb;
    this.pBar = pBar;
    this.selectedCheckBox = selectedCheckBox;
    this.txtContent = txtContent;
    this.txtDate = txtDate;
    this.txtStatus = txtStatus;
    this.txtSum = txtSum;
    this.txtTitle = txtTitle;
    this.vBottom = vBottom;
    this.vLeft = vLeft;
    this.vProgress = vProgress;
    this.vSep = vSep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperationSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperationSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only uses the parent for layout params; when
    // attachToParent is true the row is added explicitly below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_operation_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOperationSimpleBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it identifies the view that was
    // missing.
    int id;
    // Lookups break out of this block on the first null, so later views are not looked up once one
    // is missing. For example, if clContainer and clMain exist but imgAttachment does not, the
    // block exits at the third check with id equal to R.id.imgAttachment and the message names
    // that resource.
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout clContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      // clRoot is the root view itself, so it needs no lookup and cannot be the missing view; it
      // refers to the same object as rootView.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.imgAttachment;
      // Each cast assumes the declared class for that id; a view of another class raises
      // ClassCastException instead of the missing-view error.
      AppCompatImageView imgAttachment = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgAttachment == null) {
        break missingId;
      }

      id = R.id.imgConnected;
      AppCompatImageView imgConnected = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgConnected == null) {
        break missingId;
      }

      id = R.id.imgMain;
      AppCompatImageView imgMain = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      AppCompatImageView imgStatus = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.leftBorderView;
      // leftBorderView is bound as a plain View, so only its presence is checked, not its class.
      View leftBorderView = ViewFinder.findChildViewById(id, rootView);
      if (leftBorderView == null) {
        break missingId;
      }

      id = R.id.llChb;
      LinearLayout llChb = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llChb == null) {
        break missingId;
      }

      id = R.id.pBar;
      // This row's pBar is looked up separately from the one in FooterProgressBinding; each
      // binding searches only under its own root.
      ProgressBar pBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (pBar == null) {
        break missingId;
      }

      id = R.id.selectedCheckBox;
      // The selection checkbox is an AppCompatImageView, not a CheckBox, so any checked state has
      // to be drawn by whatever code updates this image.
      AppCompatImageView selectedCheckBox = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (selectedCheckBox == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtSum;
      TextView txtSum = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSum == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vBottom;
      // vBottom, vLeft and vSep are likewise plain Views with no cast.
      View vBottom = ViewFinder.findChildViewById(id, rootView);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vLeft;
      View vLeft = ViewFinder.findChildViewById(id, rootView);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.vProgress;
      // vProgress is a LinearLayout container, distinct from the ProgressBar pBar found earlier.
      LinearLayout vProgress = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vProgress == null) {
        break missingId;
      }

      id = R.id.vSep;
      View vSep = ViewFinder.findChildViewById(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the root cast still throws
      // ClassCastException if the row layout root is not a ConstraintLayout.
      return new ItemOperationSimpleBinding((ConstraintLayout) rootView, clContainer, clMain,
          clRoot, imgAttachment, imgConnected, imgMain, imgStatus, leftBorderView, llChb, pBar,
          selectedCheckBox, txtContent, txtDate, txtStatus, txtSum, txtTitle, vBottom, vLeft,
          vProgress, vSep);
    }
    // getResourceName turns the failing id into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
