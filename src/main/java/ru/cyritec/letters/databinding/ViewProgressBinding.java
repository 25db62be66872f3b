/*
 * Wraps the inflated view_progress layout, whose root is a MotionLayout, and exposes two child
 * views found by id. inflate passes the new tree to bind, which throws a NullPointerException
 * naming the first missing child before any binding is built.
 */
package ru.cyritec.letters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.letters.R;

public final class ViewProgressBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * Held as plain View, so bind needs no cast and accepts any view type with this id.
   */
  @NonNull
  public final View middleView;

  @NonNull
  public final View topview;

  private ViewProgressBinding(@NonNull MotionLayout rootView, @NonNull View middleView,
      @NonNull View topview) {
    this.rootView = rootView;
    this.middleView = middleView;
    this.topview = topview;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the MotionLayout root rather than the parent.
    View root = inflater.inflate(R.layout.view_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // middleView is searched first, so if both children are absent the error names middleView.
      id = R.id.middleView;
      View middleView = ViewFinder.find(id, rootView);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.topview;
      View topview = ViewFinder.find(id, rootView);
      if (topview == null) {
        break missingId;
      }

      // Both children exist; the root must be a MotionLayout, or the cast throws
      // ClassCastException.
      return new ViewProgressBinding((MotionLayout) rootView, middleView, topview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
