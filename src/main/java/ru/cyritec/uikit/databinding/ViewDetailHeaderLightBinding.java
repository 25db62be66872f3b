/*
 * Wraps the view_detail_header_light layout with typed references to its status image, arrow image
 * and title text. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up each required child by ID in a fixed order and either returns a binding or throws if a child
 * is absent. Every field is final and is set in the private constructor, which only bind calls.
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

public final class ViewDetailHeaderLightBinding implements ViewBinding {
  /**
   * getRoot returns this field. It holds the same ConstraintLayout object as the public rootView
   * field, because bind passes that one view into both constructor slots.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatImageView imgStatus;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHeaderTitle;

  private ViewDetailHeaderLightBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatImageView imgStatus, @NonNull AppCompatImageView ivArrow,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvHeaderTitle) {
    this.rootView_ = rootView_;
    this.imgStatus = imgStatus;
    this.ivArrow = ivArrow;
    this.rootView = rootView;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewDetailHeaderLightBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout parameters from, so the
    // root's own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the inflated view is added to it
   * afterwards.
   */
  @NonNull
  public static ViewDetailHeaderLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means parent only supplies layout parameters. Attaching is done solely by
    // the explicit addView below, and the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.view_detail_header_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailHeaderLightBinding bind(@NonNull View rootView) {
    // id always holds the last ID that was looked up, so a null lookup that breaks out of the
    // labeled block leaves the failing ID in place for the message. For example, if imgStatus is
    // found but ivArrow is not, id equals R.id.ivArrow at the break.
    int id;
    missingId: {
      id = R.id.imgStatus;
      AppCompatImageView imgStatus = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivArrow == null) {
        break missingId;
      }

      // The root itself fills the public rootView field instead of a looked-up child. A root that
      // is not a ConstraintLayout makes this cast throw ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      return new ViewDetailHeaderLightBinding((ConstraintLayout) rootView, imgStatus, ivArrow,
          rootView_, tvHeaderTitle);
    }
    // This point is reached only through a break, and getResourceName turns the numeric ID into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
