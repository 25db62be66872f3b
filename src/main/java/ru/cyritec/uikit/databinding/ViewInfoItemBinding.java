/*
 * Wraps the view_info_item layout, a LinearLayout with a description text and a title text.
 * inflate builds the tree and passes its root to bind, which looks up tvDescription and then
 * tvTitle. bind returns a binding once both are found, or throws naming the first one that was
 * missing.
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

public final class ViewInfoItemBinding implements ViewBinding {
  /**
   * getRoot returns this field. Both text views are children of it, found by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ViewInfoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters, because attachToRoot is false. addView attaches the
    // view and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInfoItemBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup. If tvDescription is missing, the loop breaks at the
    // first check and tvTitle is never looked up. If only tvTitle is missing, the message carries
    // R.id.tvTitle.
    int id;
    missingId: {
      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after both lookups succeed. A root of
      // another type therefore throws ClassCastException at this step.
      return new ViewInfoItemBinding((LinearLayout) rootView, tvDescription, tvTitle);
    }
    // This point is reached only by a break, and the resource name of the failed ID forms the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
