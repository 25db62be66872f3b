/*
 * Holds typed references to the views of the item_bank layout. inflate builds the view tree and
 * passes its root to bind. bind casts the root, then checks the divider, bank name and BIC views
 * in that order. It throws naming the first one missing; otherwise it returns a binding in which
 * constraintLayout and getRoot() are the same object.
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

public final class ItemBankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root itself, obtained by a cast in bind rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvBic;

  private ItemBankBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout constraintLayout, @NonNull final View divider,
      @NonNull final TextView tvBankName, @NonNull final TextView tvBic) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.tvBankName = tvBankName;
    this.tvBic = tvBic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches here, so the returned View is the layout root. When
    // attachToParent is true, a null parent makes addView throw.
    final View root = inflater.inflate(R.layout.item_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type throws ClassCastException before any
      // child is searched.
      final ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.divider;
      final View divider = ViewFinder.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      // If the divider was found but this view was not, id is now R.id.tvBankName, and the
      // exception reports that name instead of tvBic.
      id = R.id.tvBankName;
      final TextView tvBankName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tvBic;
      final TextView tvBic = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBic == null) {
        break missingId;
      }

      return new ItemBankBinding((ConstraintLayout) rootView, constraintLayout, divider, tvBankName,
          tvBic);
    }
    // id here is the last id assigned before the break, which is the first missing child in check
    // order.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
