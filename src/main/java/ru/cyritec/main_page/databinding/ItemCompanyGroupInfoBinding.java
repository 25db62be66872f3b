/*
 * Gives typed access to six children of the item_company_group_info layout: two TextViews with btn
 * IDs, two LinearLayouts, a title TextView and a plain View. inflate creates the layout and
 * delegates to bind. bind verifies each child in declaration order and throws with the first
 * missing ID, so a returned binding always has every field filled.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.main_page.R;

public final class ItemCompanyGroupInfoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView btnAnalytics;

  public final TextView btnStatements;

  /**
   * Typed as LinearLayout, so the view carrying this ID must be a LinearLayout, or bind fails on
   * the cast; the same holds for llSum.
   */
  public final LinearLayout llBtn;

  public final LinearLayout llSum;

  public final TextView tvTitle;

  public final View vSep;

  private ItemCompanyGroupInfoBinding(ConstraintLayout rootView,
      TextView btnAnalytics, TextView btnStatements, LinearLayout llBtn,
      LinearLayout llSum, TextView tvTitle, View vSep) {
    this.rootView = rootView;
    this.btnAnalytics = btnAnalytics;
    this.btnStatements = btnStatements;
    this.llBtn = llBtn;
    this.llSum = llSum;
    this.tvTitle = tvTitle;
    this.vSep = vSep;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCompanyGroupInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it directly.
   */
  public static ItemCompanyGroupInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_company_group_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btnAnalytics, btnStatements, llBtn, llSum, tvTitle, then vSep. If both llSum and
   * tvTitle were absent, only llSum would be named, because the first break ends the search.
   */
  public static ItemCompanyGroupInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnAnalytics;
      TextView btnAnalytics = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnAnalytics == null) {
        break missingId;
      }

      id = R.id.btnStatements;
      TextView btnStatements = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnStatements == null) {
        break missingId;
      }

      id = R.id.llBtn;
      LinearLayout llBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llSum;
      LinearLayout llSum = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSum == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // vSep is kept as a plain View, so a view of any type with this ID passes the check.
      id = R.id.vSep;
      View vSep = ViewBindings.findChildViewById(rootView, id);
      if (vSep == null) {
        break missingId;
      }

      return new ItemCompanyGroupInfoBinding((ConstraintLayout) rootView, btnAnalytics,
          btnStatements, llBtn, llSum, tvTitle, vSep);
    }
    // The message joins the fixed text with the resource name that getResourceName resolves from
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
