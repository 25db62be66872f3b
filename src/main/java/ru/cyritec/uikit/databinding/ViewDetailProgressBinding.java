/*
 * Wraps the view_detail_progress layout, whose whole tree is a single ProgressOperationView.
 * inflate builds it and bind wraps it, with no child lookup, so the root and povProgress end up as
 * the same object.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.mobile.kit.ui.progress.ProgressOperationView;
import ru.cyritec.uikit.R;

public final class ViewDetailProgressBinding implements ViewBinding {
  /**
   * getRoot returns this field. It refers to the same ProgressOperationView object as povProgress.
   */
  @NonNull
  private final ProgressOperationView rootView;

  @NonNull
  public final ProgressOperationView povProgress;

  private ViewDetailProgressBinding(@NonNull ProgressOperationView rootView,
      @NonNull ProgressOperationView povProgress) {
    this.rootView = rootView;
    this.povProgress = povProgress;
  }

  @Override
  @NonNull
  public ProgressOperationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_detail_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailProgressBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, the only checks are this explicit null test and the casts
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // povProgress is the root view itself, not a child. A root of any other type makes this cast
    // throw ClassCastException.
    ProgressOperationView povProgress = (ProgressOperationView) rootView;

    return new ViewDetailProgressBinding((ProgressOperationView) rootView, povProgress);
  }
}
