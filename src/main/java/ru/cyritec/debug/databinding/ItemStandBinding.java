/*
 * Holds typed references to the views of the item_stand layout: two TextViews and a plain View
 * under a ConstraintLayout root. The inflate overloads produce the view tree and pass it to bind.
 * bind looks up the three children by id and either returns a complete binding or throws, naming
 * the first id it could not find.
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

public final class ItemStandBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView tvStandName;

  public final TextView tvStandVersion;

  public final View viewSelected;

  private ItemStandBinding(ConstraintLayout rootView, TextView tvStandName,
      TextView tvStandVersion, View viewSelected) {
    this.rootView = rootView;
    this.tvStandName = tvStandName;
    this.tvStandVersion = tvStandVersion;
    this.viewSelected = viewSelected;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemStandBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStandBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot true would return the parent instead of this root, so attaching is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStandBinding bind(View rootView) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // Lookups run tvStandName, tvStandVersion, viewSelected. After a break, id is the one whose
    // lookup returned null.
    missingId: {
      id = R.id.tvStandName;
      TextView tvStandName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvStandName == null) {
        break missingId;
      }

      id = R.id.tvStandVersion;
      TextView tvStandVersion = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvStandVersion == null) {
        break missingId;
      }

      id = R.id.viewSelected;
      // Fetched as a plain View, so its actual class is not checked.
      View viewSelected = ViewFinder.findChildViewById(id, rootView);
      if (viewSelected == null) {
        break missingId;
      }

      return new ItemStandBinding((ConstraintLayout) rootView, tvStandName, tvStandVersion,
          viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
