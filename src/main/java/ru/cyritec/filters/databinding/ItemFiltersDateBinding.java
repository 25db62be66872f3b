/*
 * Binds the item_filters_date layout, a ConstraintLayout holding a title, content text, a down
 * icon, a separator, a LinearLayout clSelect and eight DateView fields. inflate creates the tree
 * and passes it to bind, which resolves thirteen children one by one and throws on the first one
 * absent. The root is exposed twice, through getRoot and as clMain.
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.R;
import ru.cyritec.filters.view.DateView;

public final class ItemFiltersDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final LinearLayout clSelect;

  @NonNull
  public final DateView dvLastQuarter;

  @NonNull
  public final DateView dvLastSeven;

  @NonNull
  public final DateView dvLastThirty;

  @NonNull
  public final DateView dvNow;

  @NonNull
  public final DateView dvNowMonth;

  @NonNull
  public final DateView dvNowQuarter;

  @NonNull
  public final DateView dvSelect;

  @NonNull
  public final DateView dvYesterday;

  @NonNull
  public final ImageView imgDown;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View vSep;

  private ItemFiltersDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull LinearLayout clSelect,
      @NonNull DateView dvLastQuarter, @NonNull DateView dvLastSeven,
      @NonNull DateView dvLastThirty, @NonNull DateView dvNow, @NonNull DateView dvNowMonth,
      @NonNull DateView dvNowQuarter, @NonNull DateView dvSelect, @NonNull DateView dvYesterday,
      @NonNull ImageView imgDown, @NonNull TextView txtContent, @NonNull TextView txtTitle,
      @NonNull View vSep) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.clSelect = clSelect;
    this.dvLastQuarter = dvLastQuarter;
    this.dvLastSeven = dvLastSeven;
    this.dvLastThirty = dvLastThirty;
    this.dvNow = dvNow;
    this.dvNowMonth = dvNowMonth;
    this.dvNowQuarter = dvNowQuarter;
    this.dvSelect = dvSelect;
    this.dvYesterday = dvYesterday;
    this.imgDown = imgDown;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
    this.vSep = vSep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFiltersDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFiltersDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; with attachToParent true the root is added by
    // hand, so a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.item_filters_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFiltersDateBinding bind(@NonNull View rootView) {
    int id;
    // Inside this labeled block each step sets id and calls ViewFinder.find; a null result jumps
    // past the return to the throw at the end of the method.
    missingId: {
      // clMain is the root itself, cast before any lookup, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      // The view with this id must be a LinearLayout; one of another type throws
      // ClassCastException here.
      id = R.id.clSelect;
      LinearLayout clSelect = (LinearLayout) ViewFinder.find(id, rootView);
      if (clSelect == null) {
        break missingId;
      }

      // The eight DateView lookups follow field order, dvLastQuarter through dvYesterday, each
      // cast to DateView.
      id = R.id.dvLastQuarter;
      DateView dvLastQuarter = (DateView) ViewFinder.find(id, rootView);
      if (dvLastQuarter == null) {
        break missingId;
      }

      id = R.id.dvLastSeven;
      DateView dvLastSeven = (DateView) ViewFinder.find(id, rootView);
      if (dvLastSeven == null) {
        break missingId;
      }

      id = R.id.dvLastThirty;
      DateView dvLastThirty = (DateView) ViewFinder.find(id, rootView);
      if (dvLastThirty == null) {
        break missingId;
      }

      id = R.id.dvNow;
      DateView dvNow = (DateView) ViewFinder.find(id, rootView);
      if (dvNow == null) {
        break missingId;
      }

      id = R.id.dvNowMonth;
      DateView dvNowMonth = (DateView) ViewFinder.find(id, rootView);
      if (dvNowMonth == null) {
        break missingId;
      }

      id = R.id.dvNowQuarter;
      DateView dvNowQuarter = (DateView) ViewFinder.find(id, rootView);
      if (dvNowQuarter == null) {
        break missingId;
      }

      id = R.id.dvSelect;
      DateView dvSelect = (DateView) ViewFinder.find(id, rootView);
      if (dvSelect == null) {
        break missingId;
      }

      id = R.id.dvYesterday;
      DateView dvYesterday = (DateView) ViewFinder.find(id, rootView);
      if (dvYesterday == null) {
        break missingId;
      }

      // After the date views come imgDown, txtContent, txtTitle and vSep, so a layout missing both
      // dvNow and vSep reports only dvNow.
      id = R.id.imgDown;
      ImageView imgDown = (ImageView) ViewFinder.find(id, rootView);
      if (imgDown == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = (TextView) ViewFinder.find(id, rootView);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.find(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // vSep keeps the plain View type, so any view with this id is accepted.
      id = R.id.vSep;
      View vSep = ViewFinder.find(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null, so every field of the binding is
      // non-null as its annotation states.
      return new ItemFiltersDateBinding((ConstraintLayout) rootView, clMain, clSelect, dvLastQuarter,
          dvLastSeven, dvLastThirty, dvNow, dvNowMonth, dvNowQuarter, dvSelect, dvYesterday,
          imgDown, txtContent, txtTitle, vSep);
    }
    // id is the last value assigned before the break, which getResourceName turns into the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
