/*
 * Binds the item_filters_checkbox_extra layout, a ConstraintLayout with a check box, a
 * LinearLayout, title and subtitle text views and two plain views. bind resolves the six children
 * in a fixed order and stops with a NullPointerException on the first absent one; the root itself
 * is exposed as rlMain. inflate only creates the tree and defers to bind.
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.R;

public final class ItemFiltersCheckboxExtraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox chbMain;

  @NonNull
  public final LinearLayout llTitles;

  @NonNull
  public final ConstraintLayout rlMain;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View vMain;

  @NonNull
  public final View vSep;

  private ItemFiltersCheckboxExtraBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox chbMain, @NonNull LinearLayout llTitles,
      @NonNull ConstraintLayout rlMain, @NonNull TextView txtSubTitle, @NonNull TextView txtTitle,
      @NonNull View vMain, @NonNull View vSep) {
    this.rootView = rootView;
    this.chbMain = chbMain;
    this.llTitles = llTitles;
    this.rlMain = rlMain;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.vMain = vMain;
    this.vSep = vSep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFiltersCheckboxExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFiltersCheckboxExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_filters_checkbox_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFiltersCheckboxExtraBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is chbMain, llTitles, txtSubTitle, txtTitle, vMain, vSep; id is set before each
    // lookup, so the throw reports the earliest missing view.
    missingId: {
      id = R.id.chbMain;
      AppCompatCheckBox chbMain = (AppCompatCheckBox) ViewFinder.find(id, rootView);
      if (chbMain == null) {
        break missingId;
      }

      id = R.id.llTitles;
      LinearLayout llTitles = (LinearLayout) ViewFinder.find(id, rootView);
      if (llTitles == null) {
        break missingId;
      }

      // rlMain is the root cast to ConstraintLayout rather than a lookup, so a different root type
      // throws ClassCastException midway, after chbMain and llTitles were found.
      ConstraintLayout rlMain = (ConstraintLayout) rootView;

      id = R.id.txtSubTitle;
      TextView txtSubTitle = (TextView) ViewFinder.find(id, rootView);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.find(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // vMain and vSep are kept as plain View, so no cast is applied to their lookup results.
      id = R.id.vMain;
      View vMain = ViewFinder.find(id, rootView);
      if (vMain == null) {
        break missingId;
      }

      id = R.id.vSep;
      View vSep = ViewFinder.find(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      return new ItemFiltersCheckboxExtraBinding((ConstraintLayout) rootView, chbMain, llTitles,
          rlMain, txtSubTitle, txtTitle, vMain, vSep);
    }
    // For example, a layout lacking only vSep passes five lookups and then reports the resource
    // name of R.id.vSep.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
