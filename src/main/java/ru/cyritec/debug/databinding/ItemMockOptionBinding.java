/*
 * Holds typed references to the views of the item_mock_option layout, including a
 * constraint-layout Group and a VerticalTextView, under a ConstraintLayout root. inflate creates
 * the tree and calls bind, which finds six children by id in a fixed order and throws naming the
 * first one missing. The root is kept both in the private rootView_, returned by getRoot, and in
 * the public rootView field. bind sets both to the same view.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;
import ru.cyritec.mobile.kit.ui.text.VerticalTextView;

public final class ItemMockOptionBinding implements ViewBinding {
  /**
   * Backing field for getRoot. It differs from the public rootView only by name.
   */
  private final ConstraintLayout rootView_;

  public final View divider;

  /**
   * A Group is itself a View with an id in the hierarchy, so it is found like any other child.
   */
  public final Group ribbonGroup;

  public final ConstraintLayout rootView;

  public final VerticalTextView tvModified;

  public final TextView tvName;

  public final TextView tvSelectedVariant;

  public final View viewRibbon;

  private ItemMockOptionBinding(ConstraintLayout rootView_, View divider,
      Group ribbonGroup, ConstraintLayout rootView,
      VerticalTextView tvModified, TextView tvName,
      TextView tvSelectedVariant, View viewRibbon) {
    this.rootView_ = rootView_;
    this.divider = divider;
    this.ribbonGroup = ribbonGroup;
    this.rootView = rootView;
    this.tvModified = tvModified;
    this.tvName = tvName;
    this.tvSelectedVariant = tvSelectedVariant;
    this.viewRibbon = viewRibbon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  public static ItemMockOptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMockOptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root rather than the parent.
    // Attaching is done by addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mock_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMockOptionBinding bind(View rootView) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // Order is divider, ribbonGroup, tvModified, tvName, tvSelectedVariant, viewRibbon. If
    // ribbonGroup and tvName are both absent, only ribbonGroup is named.
    missingId: {
      id = R.id.divider;
      View divider = ViewFinder.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ribbonGroup;
      Group ribbonGroup = (Group) ViewFinder.findChildViewById(id, rootView);
      if (ribbonGroup == null) {
        break missingId;
      }

      // This local goes to the public rootView field, and the cast parameter goes to the private
      // rootView_. Both are the same object either way.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tvModified;
      VerticalTextView tvModified = (VerticalTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvModified == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSelectedVariant;
      TextView tvSelectedVariant = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSelectedVariant == null) {
        break missingId;
      }

      id = R.id.viewRibbon;
      View viewRibbon = ViewFinder.findChildViewById(id, rootView);
      if (viewRibbon == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ItemMockOptionBinding((ConstraintLayout) rootView, divider, ribbonGroup, rootView_,
          tvModified, tvName, tvSelectedVariant, viewRibbon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
