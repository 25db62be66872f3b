/*
 * Wraps the view_info_item_reversed layout, a LinearLayout with a description text and a title
 * text. bind casts the root first and then looks up tvDescription and tvTitle. It returns a
 * binding holding the root twice, once privately for getRoot and once as the public rootView
 * field, or throws naming the first missing child.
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

public final class ViewInfoItemReversedBinding implements ViewBinding {
  /**
   * getRoot returns this private field. It holds the same object as the public rootView field.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ViewInfoItemReversedBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootView,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.root = root;
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewInfoItemReversedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInfoItemReversedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, parent only sets layout parameters. When attachToParent is
    // true, addView attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_info_item_reversed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInfoItemReversedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when both children exist. This cast does not change id.
      LinearLayout rootView_ = (LinearLayout) rootView;

      // From this point, id follows each lookup, so a break leaves the missing child's ID in
      // place. For example, if tvDescription is absent, the message names R.id.tvDescription and
      // tvTitle is skipped.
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

      // The first argument fills the private field returned by getRoot, and rootView_, the same
      // view, fills the public rootView field.
      return new ViewInfoItemReversedBinding((LinearLayout) rootView, rootView_, tvDescription,
          tvTitle);
    }
    // This point is reached only after a null lookup, and the ID is turned into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
