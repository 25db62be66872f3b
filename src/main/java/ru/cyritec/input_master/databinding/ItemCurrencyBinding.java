/*
 * Holds a typed reference to the single txtTitle view of the item_currency layout. inflate builds
 * the layout and passes its root to bind, which returns the binding or throws if txtTitle is
 * absent.
 */
package ru.cyritec.input_master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.input_master.R;

public final class ItemCurrencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtTitle;

  private ItemCurrencyBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencyBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches, so the result is the layout root. A true attachToParent then
    // needs a non-null parent for addView.
    final View root = inflater.inflate(R.layout.item_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyBinding bind(@NonNull final View rootView) {
    // With only one required view, there is no labelled block; the id can be final and used
    // directly in the error message.
    final int id = R.id.txtTitle;
    final TextView txtTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
    if (txtTitle == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after txtTitle is found, so a non-ConstraintLayout root with txtTitle
    // present throws ClassCastException here.
    return new ItemCurrencyBinding((ConstraintLayout) rootView, txtTitle);
  }
}
