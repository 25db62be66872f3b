/*
 * Binds the item_transaction_description layout to typed references: a ConstraintLayout root and
 * three TextViews, txtMain, txtTitle and txtValue. Both inflate overloads end in bind, which looks
 * up each child by id and builds the binding only when all three are found; otherwise it throws
 * with the resource name of the first missing id. The binding holds the views it was given and
 * nothing else, so callers set content through the public fields after bind returns.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.paycontrol.R;

public final class ItemTransactionDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtMain;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValue;

  private ItemTransactionDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtMain, @NonNull TextView txtTitle, @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.txtMain = txtMain;
    this.txtTitle = txtTitle;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params;
    // attaching is then done by addView, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_transaction_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionDescriptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, txtMain, txtTitle, txtValue; a null from any of them leaves the
    // block, so later lookups are skipped and id names the first gap.
    missingId: {
      id = R.id.txtMain;
      TextView txtMain = (TextView) ViewFinder.findChildViewById(R.id.txtMain, rootView);
      if (txtMain == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildViewById(R.id.txtTitle, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtValue;
      TextView txtValue = (TextView) ViewFinder.findChildViewById(R.id.txtValue, rootView);
      if (txtValue == null) {
        break missingId;
      }

      return new ItemTransactionDescriptionBinding((ConstraintLayout) rootView, txtMain, txtTitle,
        txtValue);
    }
    // getResourceName gives the full package:type/entry name of id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
