/*
 * Binds view_detail_header, a ConstraintLayout holding an arrow image and a title text, to typed
 * fields. inflate delegates to bind, which requires ivArrow and then tvHeaderTitle, throwing with
 * the resource name of the first missing one. The root is stored twice: in the private root
 * returned by getRoot and in the public rootView field.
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

public final class ViewDetailHeaderBinding implements ViewBinding {
  /**
   * Backs getRoot and holds the same instance as the public rootView.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHeaderTitle;

  private ViewDetailHeaderBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView ivArrow, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvHeaderTitle) {
    this.root = root;
    this.ivArrow = ivArrow;
    this.rootView = rootView;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is left to addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailHeaderBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // If ivArrow is missing, bind stops here and tvHeaderTitle is never looked up, so the
      // message names ivArrow.
      id = R.id.ivArrow;
      AppCompatImageView ivArrow = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivArrow == null) {
        break missingId;
      }

      // The root cast runs only after ivArrow is found. headerRoot is the same object passed as
      // the first constructor argument, and it fills rootView.
      ConstraintLayout headerRoot = (ConstraintLayout) rootView;

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      return new ViewDetailHeaderBinding((ConstraintLayout) rootView, ivArrow, headerRoot,
          tvHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
