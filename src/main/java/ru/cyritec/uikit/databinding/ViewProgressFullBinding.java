/*
 * Wraps the view_progress_full layout, a FrameLayout root with a progress bar and a title text.
 * inflate builds the tree and passes its root to bind. bind first takes the root itself as
 * progressBackground, then looks up progressBar and title by ID. It returns a binding once both
 * are found, or throws naming the first missing one.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewProgressFullBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is the same object as progressBackground, because bind uses the
   * root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field is not looked up by ID; it is the root FrameLayout itself.
   */
  @NonNull
  public final FrameLayout progressBackground;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  private ViewProgressFullBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progressBackground, @NonNull ProgressBar progressBar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.progressBackground = progressBackground;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters at this point. addView does the attaching, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_progress_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressFullBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so a break leaves the failing child's ID in it. For
    // example, if progressBar is found but title is not, the message names R.id.title.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when both children are present.
      FrameLayout progressBackground = (FrameLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      // Both the root and progressBackground refer to the same view, so getRoot and
      // progressBackground return one object.
      return new ViewProgressFullBinding((FrameLayout) rootView, progressBackground, progressBar,
          title);
    }
    // This point is reached only through a break, and the failed ID's resource name becomes part
    // of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
