/*
 * Binds a filter list row: a switch, a titles container with title and subtitle texts, and two
 * plain views under a RelativeLayout root. inflate creates the row detached, optionally adds it to
 * parent, and hands it to bind. bind walks six ids in a fixed order and takes rlMain from the root
 * instead of looking it up. The first missing id ends the walk with a NullPointerException naming
 * that resource.
 */
package ru.cyritec.currencies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.currencies.R;

public final class ItemCurrencyFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat chbMain;

  @NonNull
  public final LinearLayout llTitles;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View vMain;

  @NonNull
  public final View vSep;

  private ItemCurrencyFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat chbMain, @NonNull LinearLayout llTitles,
      @NonNull RelativeLayout rlMain, @NonNull TextView txtSubTitle, @NonNull TextView txtTitle,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencyFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the attach, when requested, is the explicit addView
    // below.
    View root = inflater.inflate(R.layout.item_currency_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyFilterBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the view that was absent. If llTitles is
    // missing, txtSubTitle, txtTitle, vMain and vSep are never searched.
    int id;
    missingId: {
      id = R.id.chbMain;
      SwitchCompat chbMain = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (chbMain == null) {
        break missingId;
      }

      id = R.id.llTitles;
      LinearLayout llTitles = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llTitles == null) {
        break missingId;
      }

      // rlMain is the root itself, taken between lookups with no null check. A root of another
      // type therefore throws ClassCastException, but only after chbMain and llTitles were found.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.txtSubTitle;
      TextView txtSubTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vMain;
      // No cast here: vMain and vSep may be any View subclass, and only their presence is checked.
      View vMain = ViewFinder.findChildViewById(id, rootView);
      if (vMain == null) {
        break missingId;
      }

      id = R.id.vSep;
      View vSep = ViewFinder.findChildViewById(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // rlMain and getRoot refer to the same RelativeLayout.
      return new ItemCurrencyFilterBinding((RelativeLayout) rootView, chbMain, llTitles, rlMain,
          txtSubTitle, txtTitle, vMain, vSep);
    }
    // Reached only through a break, with id naming the first of the six lookups that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
