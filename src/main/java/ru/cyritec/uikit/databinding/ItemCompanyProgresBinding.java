/*
 * Binds the item_company_progres layout: a RelativeLayout root holding three LinearLayouts and two
 * plain Views. The inflate overloads produce the tree and call bind, which checks each id in
 * declaration order and leaves the labeled block at the first null lookup. The error path names
 * that view's resource in a NullPointerException. Only when all five views resolve is the root
 * cast and the binding built.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ItemCompanyProgresBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llExtra;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final View vExtra;

  @NonNull
  public final View vFewBill;

  private ItemCompanyProgresBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llExtra, @NonNull LinearLayout llProgress, @NonNull View vExtra,
      @NonNull View vFewBill) {
    this.rootView = rootView;
    this.llBtn = llBtn;
    this.llExtra = llExtra;
    this.llProgress = llProgress;
    this.vExtra = vExtra;
    this.vFewBill = vFewBill;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanyProgresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanyProgresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it must be non-null if attachToParent is true,
    // because addView below is called on it directly.
    View root = inflater.inflate(R.layout.item_company_progres, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanyProgresBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // id always holds the most recent lookup, so the thrown message names the first missing view
    // in the order llBtn, llExtra, llProgress, vExtra, vFewBill. For example, a layout lacking
    // only vExtra breaks out with id equal to R.id.vExtra.
    missingId: {
      id = R.id.llBtn;
      // The casts assume each id maps to a LinearLayout; a different widget under that id throws
      // ClassCastException rather than the missing-view error.
      LinearLayout llBtn = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llExtra;
      LinearLayout llExtra = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llExtra == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout llProgress = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.vExtra;
      // vExtra and vFewBill stay plain Views, so only their presence is checked.
      View vExtra = ViewFinder.findView(id, rootView);
      if (vExtra == null) {
        break missingId;
      }

      id = R.id.vFewBill;
      View vFewBill = ViewFinder.findView(id, rootView);
      if (vFewBill == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root runs last, after all children are confirmed.
      return new ItemCompanyProgresBinding((RelativeLayout) rootView, llBtn, llExtra, llProgress,
          vExtra, vFewBill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
