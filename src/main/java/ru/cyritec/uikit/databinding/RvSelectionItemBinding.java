/*
 * Binds the rv_selection_item layout: a ConstraintLayout root with title and subtitle text views
 * and a plain view named viewSelected. bind casts the root first, then looks up the three children
 * and throws with the resource name of the first one that is absent.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.uikit.R;

public final class RvSelectionItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public rootView field holds the same ConstraintLayout.
   */
  private final ConstraintLayout rootView_;

  public final ConstraintLayout rootView;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  public final View viewSelected;

  private RvSelectionItemBinding(ConstraintLayout rootView_,
      ConstraintLayout rootView, TextView tvSubtitle,
      TextView tvTitle, View viewSelected) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewSelected = viewSelected;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  public static RvSelectionItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RvSelectionItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RvSelectionItemBinding bind(View rootView) {
    int id;
    missingId: {
      // This cast runs before any child is checked, so a root that is not a ConstraintLayout
      // throws ClassCastException even when children are missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvSubtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewSelected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // rootLayout fills both root parameters, so rootView_ and rootView refer to one object.
      return new RvSelectionItemBinding(rootLayout, rootLayout, tvSubtitle,
          tvTitle, viewSelected);
    }
    // For example, a missing viewSelected leaves id at R.id.viewSelected, and the message ends in
    // id/viewSelected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
