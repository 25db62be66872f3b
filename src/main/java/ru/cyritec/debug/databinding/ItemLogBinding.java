/*
 * Holds typed references to the views of the item_log layout: a ConstraintLayout root with four
 * TextViews and a separator View. The inflate overloads create the view tree without letting the
 * inflater attach it, optionally add it to the parent, then hand it to bind. bind resolves every
 * child by id in a fixed order and returns a fully populated binding, or throws naming the first
 * id it could not resolve.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;

public final class ItemLogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView tvDateTime;

  public final TextView tvDuration;

  public final TextView tvType;

  public final TextView tvUrl;

  public final View vSep;

  private ItemLogBinding(ConstraintLayout rootView, TextView tvDateTime,
      TextView tvDuration, TextView tvType, TextView tvUrl,
      View vSep) {
    this.rootView = rootView;
    this.tvDateTime = tvDateTime;
    this.tvDuration = tvDuration;
    this.tvType = tvType;
    this.tvUrl = tvUrl;
    this.vSep = vSep;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so no parent layout
   * params are applied to the root.
   */
  public static ItemLogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemLogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // inflate with attachToRoot true would return the parent, not this root, so attaching is left
    // to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLogBinding bind(View rootView) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // A break skips the return. Since id is assigned just before each lookup, it still holds the
    // failing id when the throw below runs; for example, it is R.id.tvType if only tvType is
    // absent.
    missingId: {
      id = R.id.tvDateTime;
      TextView tvDateTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.vSep;
      View vSep = ViewFinder.findChildViewById(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed.
      return new ItemLogBinding((ConstraintLayout) rootView, tvDateTime, tvDuration, tvType, tvUrl,
          vSep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
