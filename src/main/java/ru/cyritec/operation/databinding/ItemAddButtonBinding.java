/*
 * Binds the item_add_button layout, whose root is a ConstraintLayout, to typed fields. The inflate
 * overloads inflate the layout and call bind, which looks up three child views by id and throws a
 * NullPointerException naming the first one missing.
 */
package ru.cyritec.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.operation.R;

public final class ItemAddButtonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it straight from the root without a lookup.
   */
  public final ConstraintLayout clAddRoot;

  public final LinearLayout llAdd;

  public final TextView txtAddTitle;

  public final View vBottom;

  private ItemAddButtonBinding(ConstraintLayout rootView,
      ConstraintLayout clAddRoot, LinearLayout llAdd,
      TextView txtAddTitle, View vBottom) {
    this.rootView = rootView;
    this.clAddRoot = clAddRoot;
    this.llAdd = llAdd;
    this.txtAddTitle = txtAddTitle;
    this.vBottom = vBottom;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemAddButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemAddButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to parent by hand below, and
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAddButtonBinding bind(View rootView) {
    // Left with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast inside the labeled block but before any lookup, so a root of another class throws
      // ClassCastException here.
      ConstraintLayout clAddRoot = (ConstraintLayout) rootView;

      id = R.id.llAdd;
      LinearLayout llAdd = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.txtAddTitle;
      TextView txtAddTitle = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtAddTitle == null) {
        break missingId;
      }

      id = R.id.vBottom;
      // No cast, so a view of any class with this id is accepted.
      View vBottom = ViewFinder.findOptionalView(id, rootView);
      if (vBottom == null) {
        break missingId;
      }

      return new ItemAddButtonBinding((ConstraintLayout) rootView, clAddRoot, llAdd, txtAddTitle,
          vBottom);
    }
    // id still holds the check that broke out, for example R.id.txtAddTitle when llAdd was found
    // but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
