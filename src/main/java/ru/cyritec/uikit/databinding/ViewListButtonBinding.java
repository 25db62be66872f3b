/*
 * Wraps the view_list_button layout, an icon and a text inside a ConstraintLayout root. inflate
 * builds the tree and hands the root to bind. bind looks up ivIcon, casts the root, and then looks
 * up tvText. It returns a binding whose private root and public rootView fields point to one view,
 * or throws naming the first absent child.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewListButtonBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvText;

  private ViewListButtonBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvText) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewListButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, parent only contributes layout parameters. addView attaches
    // the view, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_list_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListButtonBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the exception can name the failing child. For example, if
    // ivIcon exists but tvText does not, id is R.id.tvText at the break.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is cast here and exposed as rootView. A root that is not a ConstraintLayout
      // throws ClassCastException after the icon lookup and before the text lookup.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tvText;
      TextView tvText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvText == null) {
        break missingId;
      }

      // The same root view goes into both the private and the public root fields.
      return new ViewListButtonBinding((ConstraintLayout) rootView, ivIcon, rootView_, tvText);
    }
    // This point is reached only by a break after a null lookup, and the ID's resource name forms
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
