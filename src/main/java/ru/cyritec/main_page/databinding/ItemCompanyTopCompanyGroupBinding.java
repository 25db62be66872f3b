/*
 * Binds the item_company_top_company_group layout: a ConstraintLayout root with a LinearLayout, a
 * TextView, an AppCompatImageView and two plain Views as required children. inflate delegates to
 * bind. bind casts the root into clHeader first, then looks up the five children in order and
 * throws with the first missing ID's name. clHeader and rootView end up referring to the same
 * view.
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

public final class ItemCompanyTopCompanyGroupBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind stores the root itself here, so changes made through clHeader affect
   * the whole item.
   */
  public final ConstraintLayout clHeader;

  public final LinearLayout llSum;

  public final TextView tvTitle;

  public final AppCompatImageView vArrow;

  public final View vSep;

  public final View vSepTop;

  private ItemCompanyTopCompanyGroupBinding(ConstraintLayout rootView,
      ConstraintLayout clHeader, LinearLayout llSum, TextView tvTitle,
      AppCompatImageView vArrow, View vSep, View vSepTop) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.llSum = llSum;
    this.tvTitle = tvTitle;
    this.vArrow = vArrow;
    this.vSep = vSep;
    this.vSepTop = vSepTop;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCompanyTopCompanyGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null; otherwise the root stays unattached and
   * the caller adds it.
   */
  public static ItemCompanyTopCompanyGroupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_company_top_company_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root that contains llSum, tvTitle, vArrow, vSep and vSepTop. A
   * child found under the right ID but of the wrong class throws ClassCastException at its cast.
   */
  public static ItemCompanyTopCompanyGroupBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type fails before any child is checked.
      ConstraintLayout clHeader = (ConstraintLayout) rootView;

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

      id = R.id.vArrow;
      AppCompatImageView vArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (vArrow == null) {
        break missingId;
      }

      id = R.id.vSep;
      View vSep = ViewBindings.findChildViewById(rootView, id);
      if (vSep == null) {
        break missingId;
      }

      id = R.id.vSepTop;
      View vSepTop = ViewBindings.findChildViewById(rootView, id);
      if (vSepTop == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object already held in clHeader.
      return new ItemCompanyTopCompanyGroupBinding((ConstraintLayout) rootView, clHeader, llSum,
          tvTitle, vArrow, vSep, vSepTop);
    }
    // Resolves the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
