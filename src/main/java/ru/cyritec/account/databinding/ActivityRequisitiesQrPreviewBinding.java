/*
 * Binds the activity_requisities_qr_preview layout. inflate produces the view tree, and bind turns
 * it into a binding that holds five typed children plus the root. Each child must exist with the
 * expected class. The first missing one aborts bind with a NullPointerException that names it, and
 * a wrong class fails with ClassCastException.
 */
package ru.cyritec.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.account.R;

public final class ActivityRequisitiesQrPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final ImageView ivQR;

  /**
   * In this layout the toolbar ID names a ConstraintLayout, so it is typed as one here rather than
   * as a toolbar widget.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtTitle;

  private ActivityRequisitiesQrPreviewBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView imgBack, @NonNull final AppCompatImageView ivEmpty,
      @NonNull final ImageView ivQR, @NonNull final ConstraintLayout toolbar,
      @NonNull final TextView txtTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.ivEmpty = ivEmpty;
    this.ivQR = ivQR;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequisitiesQrPreviewBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequisitiesQrPreviewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating detached keeps the returned View as the new root rather than parent. addView then
    // attaches it when requested, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.activity_requisities_qr_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequisitiesQrPreviewBinding bind(@NonNull final View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imgBack;
      AppCompatImageView imgBack = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      AppCompatImageView ivEmpty = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ivQR;
      ImageView ivQR = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivQR == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a missing child is reported even
      // when the root is not a ConstraintLayout.
      return new ActivityRequisitiesQrPreviewBinding((ConstraintLayout) rootView, imgBack, ivEmpty,
          ivQR, toolbar, txtTitle);
    }
    // id is left at the ID whose lookup returned null: ivQR, for example, if imgBack and ivEmpty
    // were found but ivQR was not.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
