/*
 * Binds the item_filters_edt layout, a RelativeLayout with an editable value field, title and
 * error text views and a separator view. inflate creates the tree, optionally adds it to the
 * parent and calls bind, which resolves four children in order and uses the root itself as rlMain.
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.R;

public final class ItemFiltersEdtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText edtValue;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View vSep;

  private ItemFiltersEdtBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText edtValue, @NonNull RelativeLayout rlMain,
      @NonNull TextView txtError, @NonNull TextView txtTitle, @NonNull View vSep) {
    this.rootView = rootView;
    this.edtValue = edtValue;
    this.rlMain = rlMain;
    this.txtError = txtError;
    this.txtTitle = txtTitle;
    this.vSep = vSep;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFiltersEdtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFiltersEdtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so attaching is done only via addView and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_filters_edt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFiltersEdtBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run edtValue, txtError, txtTitle, vSep; each null result breaks here to the throw
    // with id naming that view.
    missingId: {
      id = R.id.edtValue;
      AppCompatEditText edtValue = (AppCompatEditText) ViewFinder.find(id, rootView);
      if (edtValue == null) {
        break missingId;
      }

      // rlMain is the root cast, not a lookup, placed between lookups in field order; a
      // non-RelativeLayout root throws ClassCastException after edtValue is found.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.txtError;
      TextView txtError = (TextView) ViewFinder.find(id, rootView);
      if (txtError == null) {
        break missingId;
      }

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

      return new ItemFiltersEdtBinding((RelativeLayout) rootView, edtValue, rlMain, txtError,
          txtTitle, vSep);
    }
    // For instance, a layout without txtError reports the name of R.id.txtError even if txtTitle
    // is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
