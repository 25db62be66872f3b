/*
 * Binds the item_filters_radio layout, a RelativeLayout with a radio button, a title text view and
 * a separator view. inflate creates the tree and optionally adds it to the parent, then bind
 * resolves the three children and exposes the root itself as rlMain.
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.R;

public final class ItemFiltersRadioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatRadioButton rbMain;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View vSep;

  private ItemFiltersRadioBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatRadioButton rbMain, @NonNull RelativeLayout rlMain,
      @NonNull TextView txtTitle, @NonNull View vSep) {
    this.rootView = rootView;
    this.rbMain = rbMain;
    this.rlMain = rlMain;
    this.txtTitle = txtTitle;
    this.vSep = vSep;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFiltersRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFiltersRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives layout params from it; addView then
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_filters_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFiltersRadioBinding bind(@NonNull View rootView) {
    int id;
    // rbMain, txtTitle and vSep are checked in that order, and the first null breaks out with id
    // still set to it.
    missingId: {
      id = R.id.rbMain;
      AppCompatRadioButton rbMain = (AppCompatRadioButton) ViewFinder.find(id, rootView);
      if (rbMain == null) {
        break missingId;
      }

      // rlMain is the root cast to RelativeLayout, so it cannot be missing, only of the wrong
      // type.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.find(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vSep;
      View vSep = ViewFinder.find(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      return new ItemFiltersRadioBinding((RelativeLayout) rootView, rbMain, rlMain, txtTitle,
          vSep);
    }
    // For example, a layout lacking rbMain throws with the resource name of R.id.rbMain before
    // txtTitle is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
