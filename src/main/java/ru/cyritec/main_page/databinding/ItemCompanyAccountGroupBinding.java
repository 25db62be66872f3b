/*
 * Wraps the item_company_account_group layout in one object so callers reach its views through
 * typed fields instead of repeated lookups. Either inflate overload builds the layout and hands it
 * to bind. bind can also be called directly on a view inflated elsewhere. It finds six children by
 * ID, checks that each exists, and passes them to the private constructor. The root
 * ConstraintLayout is stored twice, once as rootView and once as clHeader.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.main_page.R;

public final class ItemCompanyAccountGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object in as clHeader, so the two fields always
   * point at one view.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clHeader;

  public final TextView txtSubTitle;

  public final TextView txtTitle;

  public final AppCompatImageView vArrow;

  public final View vSep;

  public final View vSepTop;

  public final View vWarning;

  /**
   * Called only from bind, so every reference it stores has already been checked to be non-null.
   */
  private ItemCompanyAccountGroupBinding(ConstraintLayout rootView,
      ConstraintLayout clHeader, TextView txtSubTitle,
      TextView txtTitle, AppCompatImageView vArrow, View vSep,
      View vSepTop, View vWarning) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.vArrow = vArrow;
    this.vSep = vSep;
    this.vSepTop = vSepTop;
    this.vWarning = vWarning;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCompanyAccountGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent still supplies layout params, then adds the
   * view itself when asked. Passing attachToParent true with a null parent fails at addView.
   */
  public static ItemCompanyAccountGroupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_company_account_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCompanyAccountGroupBinding bind(View rootView) {
    int id;
    // Each lookup first writes its ID to id, so a break out of this block leaves id holding the
    // first ID that was absent. For example, a root that lacks txtTitle reaches the throw with id
    // equal to R.id.txtTitle.
    missingId: {
      // The root is cast rather than searched for, so a root that is not a ConstraintLayout fails
      // with ClassCastException before any child lookup runs.
      ConstraintLayout clHeader = (ConstraintLayout) rootView;

      id = R.id.txtSubTitle;
      TextView txtSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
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

      id = R.id.vWarning;
      View vWarning = ViewBindings.findChildViewById(rootView, id);
      if (vWarning == null) {
        break missingId;
      }

      return new ItemCompanyAccountGroupBinding((ConstraintLayout) rootView, clHeader, txtSubTitle,
          txtTitle, vArrow, vSep, vSepTop, vWarning);
    }
    // getResourceName turns the numeric ID into its readable resource name, so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
