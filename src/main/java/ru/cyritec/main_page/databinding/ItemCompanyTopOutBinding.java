/*
 * Binds the small item_company_top_out layout: a ConstraintLayout root holding a TextView txtTitle
 * and a plain View vSep. inflate builds the layout and calls bind. bind checks both children and,
 * on success, builds the object; otherwise it throws with the missing ID's resource name.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.main_page.R;

public final class ItemCompanyTopOutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView txtTitle;

  public final View vSep;

  /**
   * Private, so bind is the only way to get an instance, and both children are non-null by then.
   */
  private ItemCompanyTopOutBinding(ConstraintLayout rootView,
      TextView txtTitle, View vSep) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.vSep = vSep;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCompanyTopOutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Manual attachment after inflation lets parent shape the layout params even when attachToParent
   * is false; a true value with a null parent fails at addView.
   */
  public static ItemCompanyTopOutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_company_top_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * txtTitle is checked before vSep, so if both are absent the exception names txtTitle.
   */
  public static ItemCompanyTopOutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vSep;
      View vSep = ViewBindings.findChildViewById(rootView, id);
      if (vSep == null) {
        break missingId;
      }

      // The root cast happens only after both children are found, so a wrong root type surfaces
      // only when no child is missing.
      return new ItemCompanyTopOutBinding((ConstraintLayout) rootView, txtTitle, vSep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
