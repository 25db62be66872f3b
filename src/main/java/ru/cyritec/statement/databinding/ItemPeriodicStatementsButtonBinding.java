/*
 * Binds the views of the item_periodic_statements_button layout: a CardView root with two required
 * children. inflate creates the tree and passes its root to bind. bind finds btnAdd and then
 * clMain by id and throws on the first one it cannot find. Here clMain is looked up as a child,
 * not cast from the root.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.statement.R;

public final class ItemPeriodicStatementsButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Only has to be a TextView; bind casts it to that type and no narrower.
   */
  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final ConstraintLayout clMain;

  private ItemPeriodicStatementsButtonBinding(@NonNull CardView rootView, @NonNull TextView btnAdd,
      @NonNull ConstraintLayout clMain) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.clMain = clMain;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeriodicStatementsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for the root's layout params. A true attachToParent with a null parent
   * makes addView throw a NullPointerException.
   */
  @NonNull
  public static ItemPeriodicStatementsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_periodic_statements_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeriodicStatementsButtonBinding bind(@NonNull View rootView) {
    // Keeps the id being tried, so a failed lookup reports that view.
    int id;
    missingId: {
      id = R.id.btnAdd;
      TextView btnAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, after both children have
      // been found.
      return new ItemPeriodicStatementsButtonBinding((CardView) rootView, btnAdd, clMain);
    }
    // Example: if btnAdd is found but clMain is not, id holds R.id.clMain, and the message names
    // package:id/clMain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
