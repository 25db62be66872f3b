/*
 * Wraps the item_periodic_statements_header layout, whose root is a CardView, and exposes a
 * switch, a ConstraintLayout and a plain view as final fields. Callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated root to bind. Both paths end
 * in bind, which looks up each required child by ID and builds the holder only when all of them
 * are found. Fields are set once in the private constructor, so a binding refers to the same views
 * for as long as it lives.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.statement.R;

public final class ItemPeriodicStatementsHeaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SwitchCompat chbMain;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final View vTitle;

  private ItemPeriodicStatementsHeaderBinding(@NonNull CardView rootView,
      @NonNull SwitchCompat chbMain, @NonNull ConstraintLayout clMain, @NonNull View vTitle) {
    this.rootView = rootView;
    this.chbMain = chbMain;
    this.clMain = clMain;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeriodicStatementsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeriodicStatementsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only for layout parameters and never attaches the view;
    // attaching is done by addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_periodic_statements_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeriodicStatementsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so after a break id holds the first
    // child that was not found. For example, if chbMain is found but clMain is not, the message
    // names clMain and vTitle is never searched.
    missingId: {
      id = R.id.chbMain;
      SwitchCompat chbMain = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (chbMain == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.vTitle;
      View vTitle = ViewFinder.findChildViewById(id, rootView);
      if (vTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a CardView.
      return new ItemPeriodicStatementsHeaderBinding((CardView) rootView, chbMain, clMain, vTitle);
    }
    // getResourceName turns the integer ID into its full resource name, so the message shows which
    // view is missing by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
