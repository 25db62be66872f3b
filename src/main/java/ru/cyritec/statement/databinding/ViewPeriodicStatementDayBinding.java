/*
 * Wraps view_periodic_statement_day, which has a LinearLayout root, into a holder exposing six
 * children: a ConstraintLayout, a LinearLayout, an image view, two text views and a plain view.
 * Both inflate overloads lead to bind, which finds each child by ID in a fixed order. bind then
 * either returns the filled holder or throws, naming the first ID it could not find.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.statement.R;

public final class ViewPeriodicStatementDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * This field is typed and cast as LinearLayout, so if the view with this ID is changed to a
   * ConstraintLayout in the layout, bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout clSelect;

  @NonNull
  public final AppCompatImageView imgDown;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View vSep;

  private ViewPeriodicStatementDayBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull LinearLayout clSelect,
      @NonNull AppCompatImageView imgDown, @NonNull TextView txtContent,
      @NonNull TextView txtTitle, @NonNull View vSep) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.clSelect = clSelect;
    this.imgDown = imgDown;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
    this.vSep = vSep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPeriodicStatementDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPeriodicStatementDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so parent must
    // be non-null when it is true.
    View root = inflater.inflate(R.layout.view_periodic_statement_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPeriodicStatementDayBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order clMain, clSelect, imgDown, txtContent, txtTitle, vSep, and id is
    // overwritten before each one. If imgDown and txtContent are both missing, the message names
    // imgDown, the first failure.
    missingId: {
      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.clSelect;
      LinearLayout clSelect = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (clSelect == null) {
        break missingId;
      }

      id = R.id.imgDown;
      AppCompatImageView imgDown = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgDown == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vSep;
      View vSep = ViewFinder.findChildViewById(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found, so a missing child
      // is reported before a wrong root type would be.
      return new ViewPeriodicStatementDayBinding((LinearLayout) rootView, clMain, clSelect, imgDown,
          txtContent, txtTitle, vSep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
