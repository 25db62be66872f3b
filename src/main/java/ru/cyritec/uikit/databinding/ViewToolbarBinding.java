/*
 * Gives typed access to the views of the view_toolbar layout: two image views, a divider and two
 * text views, plus the root under a second name. inflate builds the tree from that layout and
 * hands its root to bind. bind looks up each child by id through ViewFinder in field order and
 * wraps them. The first id not found ends bind with a NullPointerException that names it. The
 * constructor is private, so bind is the only way to get an instance.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bntRight;

  @NonNull
  public final AppCompatImageView btnLeft;

  @NonNull
  public final View divider;

  /**
   * Holds the root view itself, the same object getRoot returns, not a separately found child.
   */
  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final TextView toolbarSubTitle;

  @NonNull
  public final TextView toolbarTitle;

  private ViewToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bntRight, @NonNull AppCompatImageView btnLeft,
      @NonNull View divider, @NonNull ConstraintLayout rlToolbar,
      @NonNull TextView toolbarSubTitle, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.bntRight = bntRight;
    this.btnLeft = btnLeft;
    this.divider = divider;
    this.rlToolbar = rlToolbar;
    this.toolbarSubTitle = toolbarSubTitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; attaching is done below. So attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On a failed lookup, break leaves id set to the missing view. The order is bntRight, btnLeft,
    // divider, toolbarSubTitle, toolbarTitle, so if divider and toolbarTitle are both absent, the
    // message names divider.
    missingId: {
      id = R.id.bntRight;
      AppCompatImageView bntRight = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (bntRight == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      AppCompatImageView btnLeft = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewFinder.find(id, rootView);
      if (divider == null) {
        break missingId;
      }

      // rlToolbar is the root cast in place, with no id check. A root that is not a
      // ConstraintLayout throws ClassCastException here, after the first three lookups have
      // passed.
      ConstraintLayout rlToolbar = (ConstraintLayout) rootView;

      id = R.id.toolbarSubTitle;
      TextView toolbarSubTitle = (TextView) ViewFinder.find(id, rootView);
      if (toolbarSubTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) ViewFinder.find(id, rootView);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ViewToolbarBinding((ConstraintLayout) rootView, bntRight, btnLeft, divider,
          rlToolbar, toolbarSubTitle, toolbarTitle);
    }
    // getResourceName yields the full package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
