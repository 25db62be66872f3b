/*
 * Gives typed access to the views of the view_section_badge_button layout. inflate builds the view
 * tree and hands its root to bind. bind fetches the chevron image and the two text views by id
 * through ViewFinder and wraps them. The first missing one ends bind with a NullPointerException
 * that names its id. The root is held twice, privately as rootView_ for getRoot and publicly as
 * rootView, and both refer to the same object.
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

public final class ViewSectionBadgeButtonBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same view as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatImageView ivChevron;

  /**
   * Refers to the root itself rather than a looked-up child, so it never triggers the missing-view
   * error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvName;

  private ViewSectionBadgeButtonBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatImageView ivChevron, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvBadge, @NonNull TextView tvName) {
    this.rootView_ = rootView_;
    this.ivChevron = ivChevron;
    this.rootView = rootView;
    this.tvBadge = tvBadge;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewSectionBadgeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSectionBadgeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout params here. When attachToParent is true the root is
    // added below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_section_badge_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSectionBadgeButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id naming the missing view. ivChevron, tvBadge and tvName
    // are checked in that order, and only the first absent one is reported.
    missingId: {
      id = R.id.ivChevron;
      AppCompatImageView ivChevron = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (ivChevron == null) {
        break missingId;
      }

      // No lookup happens for this one: the root view is cast and reused. A root of another type
      // throws ClassCastException here, before tvBadge is searched.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tvBadge;
      TextView tvBadge = (TextView) ViewFinder.find(id, rootView);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewFinder.find(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      // The root is passed twice, once for rootView_ and once as rootView2 for the public rootView
      // field.
      return new ViewSectionBadgeButtonBinding((ConstraintLayout) rootView, ivChevron, rootView2,
          tvBadge, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
