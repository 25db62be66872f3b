/*
 * Holds typed references to the views of the item_features layout: a Switch, two TextViews, a
 * VerticalTextView, a divider View and the ConstraintLayout root. inflate builds the tree and
 * calls bind, which finds five children by id and throws on the first one missing. The root is
 * stored twice, in the private rootView_ returned by getRoot and in the public rootView field, and
 * both point at one object.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;
import ru.cyritec.mobile.kit.ui.text.VerticalTextView;

public final class ItemFeaturesBinding implements ViewBinding {
  /**
   * Backing field for getRoot. The trailing underscore keeps it apart from the public rootView
   * field, which holds the same view.
   */
  private final ConstraintLayout rootView_;

  public final View divider;

  public final Switch featureStatus;

  public final TextView name;

  public final TextView path;

  /**
   * Public alias of the root. It is not found by id but set from the view passed to bind.
   */
  public final ConstraintLayout rootView;

  public final VerticalTextView tvModified;

  private ItemFeaturesBinding(ConstraintLayout rootView_, View divider,
      Switch featureStatus, TextView name, TextView path,
      ConstraintLayout rootView, VerticalTextView tvModified) {
    this.rootView_ = rootView_;
    this.divider = divider;
    this.featureStatus = featureStatus;
    this.name = name;
    this.path = path;
    this.rootView = rootView;
    this.tvModified = tvModified;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  public static ItemFeaturesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemFeaturesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root for bind. Attaching
    // is done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFeaturesBinding bind(View rootView) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // Lookup order is divider, featureStatus, name, path, tvModified. The first null stops the
    // search, and id then names that view.
    missingId: {
      id = R.id.divider;
      View divider = ViewFinder.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.featureStatus;
      Switch featureStatus = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (featureStatus == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (name == null) {
        break missingId;
      }

      id = R.id.path;
      TextView path = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (path == null) {
        break missingId;
      }

      // This local named rootView_ becomes the public rootView field, while the parameter
      // rootView, cast again below, becomes the private rootView_. Both are the same object, so
      // the crossed names change nothing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tvModified;
      VerticalTextView tvModified = (VerticalTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvModified == null) {
        break missingId;
      }

      // Reached only when no lookup returned null.
      return new ItemFeaturesBinding((ConstraintLayout) rootView, divider, featureStatus, name,
          path, rootView_, tvModified);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
