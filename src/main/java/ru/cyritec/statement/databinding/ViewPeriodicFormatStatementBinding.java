/*
 * Binds view_periodic_format_statement, a ConstraintLayout holding a check box, a FlexboxLayout, a
 * title text view and a plain view, into a holder of final references. It has the same four
 * children as the view_format_statement binding but no radio buttons. inflate creates the layout
 * and calls bind, and bind returns a holder only after all four children are found.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.statement.R;

public final class ViewPeriodicFormatStatementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox chbIncludeDoc;

  @NonNull
  public final FlexboxLayout flbDoc;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View vIncludeDoc;

  private ViewPeriodicFormatStatementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox chbIncludeDoc, @NonNull FlexboxLayout flbDoc,
      @NonNull TextView txtTitle, @NonNull View vIncludeDoc) {
    this.rootView = rootView;
    this.chbIncludeDoc = chbIncludeDoc;
    this.flbDoc = flbDoc;
    this.txtTitle = txtTitle;
    this.vIncludeDoc = vIncludeDoc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPeriodicFormatStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPeriodicFormatStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null whenever attachToParent is true, because the root is attached by the
    // addView call below and not by the inflater.
    View root = inflater.inflate(R.layout.view_periodic_format_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPeriodicFormatStatementBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path, where id holds the ID
    // of the view that was not found. For example, it is R.id.txtTitle when the check box and
    // flexbox exist but the title does not.
    missingId: {
      id = R.id.chbIncludeDoc;
      AppCompatCheckBox chbIncludeDoc = (AppCompatCheckBox) ViewFinder.findChildViewById(id, rootView);
      if (chbIncludeDoc == null) {
        break missingId;
      }

      id = R.id.flbDoc;
      // The cast requires the view with this ID to be a FlexboxLayout; any other type raises
      // ClassCastException instead of the missing-view error.
      FlexboxLayout flbDoc = (FlexboxLayout) ViewFinder.findChildViewById(id, rootView);
      if (flbDoc == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vIncludeDoc;
      // vIncludeDoc needs no cast because it is stored as a plain View.
      View vIncludeDoc = ViewFinder.findChildViewById(id, rootView);
      if (vIncludeDoc == null) {
        break missingId;
      }

      return new ViewPeriodicFormatStatementBinding((ConstraintLayout) rootView, chbIncludeDoc,
          flbDoc, txtTitle, vIncludeDoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
