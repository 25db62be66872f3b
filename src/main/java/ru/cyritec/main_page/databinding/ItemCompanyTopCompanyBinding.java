/*
 * Gives typed access to the item_company_top_company layout, whose ConstraintLayout root holds ten
 * required children. These are an AppCompatImageView, a LinearLayout, seven TextViews and a plain
 * View. inflate builds the view tree and calls bind. bind checks the children one by one and
 * throws with the resource name of the first missing ID. The root is exposed both through getRoot
 * and through clItem.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.main_page.R;

public final class ItemCompanyTopCompanyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView; bind casts the root into this field instead of searching
   * for a child.
   */
  public final ConstraintLayout clItem;

  public final AppCompatImageView imgWarning;

  public final LinearLayout llSum;

  /**
   * tvEurSum, tvRubSum and tvUsdSum are separate TextViews, each found by its own ID, so each must
   * exist in the layout.
   */
  public final TextView tvEurSum;

  public final TextView tvRoot;

  public final TextView tvRubSum;

  public final TextView tvTitle;

  public final TextView tvUsdSum;

  public final TextView txtCount;

  public final TextView txtForSubscribe;

  public final View vSep;

  /**
   * Receives the root plus ten children. The argument order here must match the call in bind,
   * because several parameters share the TextView type and a swap would still compile.
   */
  private ItemCompanyTopCompanyBinding(ConstraintLayout rootView,
      ConstraintLayout clItem, AppCompatImageView imgWarning,
      LinearLayout llSum, TextView tvEurSum, TextView tvRoot,
      TextView tvRubSum, TextView tvTitle, TextView tvUsdSum,
      TextView txtCount, TextView txtForSubscribe, View vSep) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.imgWarning = imgWarning;
    this.llSum = llSum;
    this.tvEurSum = tvEurSum;
    this.tvRoot = tvRoot;
    this.tvRubSum = tvRubSum;
    this.tvTitle = tvTitle;
    this.tvUsdSum = tvUsdSum;
    this.txtCount = txtCount;
    this.txtForSubscribe = txtForSubscribe;
    this.vSep = vSep;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCompanyTopCompanyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so parent supplies layout params, then attaches manually only
   * on request; attachToParent true needs a non-null parent.
   */
  public static ItemCompanyTopCompanyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_company_top_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is imgWarning, llSum, tvEurSum, tvRoot, tvRubSum, tvTitle, tvUsdSum, txtCount,
   * txtForSubscribe, then vSep. For example, a layout that lacks only txtCount passes seven checks
   * and throws with the txtCount resource name.
   */
  public static ItemCompanyTopCompanyBinding bind(View rootView) {
    int id;
    missingId: {
      // Done before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException ahead of any missing-view report.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.imgWarning;
      AppCompatImageView imgWarning = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.llSum;
      LinearLayout llSum = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSum == null) {
        break missingId;
      }

      id = R.id.tvEurSum;
      TextView tvEurSum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEurSum == null) {
        break missingId;
      }

      id = R.id.tvRoot;
      TextView tvRoot = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRoot == null) {
        break missingId;
      }

      id = R.id.tvRubSum;
      TextView tvRubSum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRubSum == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsdSum;
      TextView tvUsdSum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsdSum == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtForSubscribe;
      TextView txtForSubscribe = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtForSubscribe == null) {
        break missingId;
      }

      // vSep is the only child kept as a plain View, so no type check applies to it.
      id = R.id.vSep;
      View vSep = ViewBindings.findChildViewById(rootView, id);
      if (vSep == null) {
        break missingId;
      }

      // Every reference here has passed its null check, so each field of the returned binding is
      // non-null.
      return new ItemCompanyTopCompanyBinding((ConstraintLayout) rootView, clItem, imgWarning,
          llSum, tvEurSum, tvRoot, tvRubSum, tvTitle, tvUsdSum, txtCount, txtForSubscribe, vSep);
    }
    // id still holds the ID of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
