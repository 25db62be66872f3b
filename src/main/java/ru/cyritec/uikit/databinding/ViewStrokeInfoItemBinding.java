/*
 * Gives typed access to the two text views of the view_stroke_info_item layout, whose root is a
 * LinearLayout. inflate builds the tree from that layout and passes its root to bind. bind fetches
 * tvInfoText and tvInfoTitle by id through ViewFinder. It then either wraps them with the root or
 * throws a NullPointerException naming the first id it failed to find.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewStrokeInfoItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so any other root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvInfoText;

  @NonNull
  public final TextView tvInfoTitle;

  private ViewStrokeInfoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvInfoText,
      @NonNull TextView tvInfoTitle) {
    this.rootView = rootView;
    this.tvInfoText = tvInfoText;
    this.tvInfoTitle = tvInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStrokeInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStrokeInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. When attachToParent is true the root is
    // added to parent below, so parent must not be null then.
    View root = inflater.inflate(R.layout.view_stroke_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStrokeInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run tvInfoText, then tvInfoTitle. If both are missing, the error names tvInfoText,
    // because the break leaves id at the first failure.
    missingId: {
      id = R.id.tvInfoText;
      TextView tvInfoText = (TextView) ViewFinder.find(id, rootView);
      if (tvInfoText == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = (TextView) ViewFinder.find(id, rootView);
      if (tvInfoTitle == null) {
        break missingId;
      }

      return new ViewStrokeInfoItemBinding((LinearLayout) rootView, tvInfoText, tvInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
