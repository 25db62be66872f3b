/*
 * Maps the view_format_statement layout to a holder under a ConstraintLayout root with nine
 * children: a check box, a FlexboxLayout, five radio buttons, a title text view and a plain view.
 * A holder is always built by bind, which is reached either directly with an inflated root or
 * through the inflate overloads. bind checks the nine children in declaration order and builds the
 * holder only when all of them exist. The fields reference the exact view instances in the layout,
 * so state set on them is what the screen shows.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.statement.R;

public final class ViewFormatStatementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox chbIncludeDoc;

  @NonNull
  public final FlexboxLayout flbDoc;

  @NonNull
  public final RadioButton rb1C;

  @NonNull
  public final RadioButton rbExcel;

  @NonNull
  public final RadioButton rbIso;

  @NonNull
  public final RadioButton rbMt;

  @NonNull
  public final RadioButton rbPdf;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View vIncludeDoc;

  private ViewFormatStatementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox chbIncludeDoc, @NonNull FlexboxLayout flbDoc,
      @NonNull RadioButton rb1C, @NonNull RadioButton rbExcel, @NonNull RadioButton rbIso,
      @NonNull RadioButton rbMt, @NonNull RadioButton rbPdf, @NonNull TextView txtTitle,
      @NonNull View vIncludeDoc) {
    this.rootView = rootView;
    this.chbIncludeDoc = chbIncludeDoc;
    this.flbDoc = flbDoc;
    this.rb1C = rb1C;
    this.rbExcel = rbExcel;
    this.rbIso = rbIso;
    this.rbMt = rbMt;
    this.rbPdf = rbPdf;
    this.txtTitle = txtTitle;
    this.vIncludeDoc = vIncludeDoc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormatStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormatStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here because it only affects layout parameters; attaching is done by the
    // addView call that follows, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_format_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormatStatementBinding bind(@NonNull View rootView) {
    // Every lookup below writes its ID into id first, so code after the block only runs when id is
    // the ID whose lookup returned null.
    int id;
    missingId: {
      id = R.id.chbIncludeDoc;
      AppCompatCheckBox chbIncludeDoc = (AppCompatCheckBox) ViewFinder.findChildViewById(id, rootView);
      if (chbIncludeDoc == null) {
        break missingId;
      }

      id = R.id.flbDoc;
      // FlexboxLayout comes from the Google flexbox library; the cast throws ClassCastException if
      // the view with this ID is some other layout type.
      FlexboxLayout flbDoc = (FlexboxLayout) ViewFinder.findChildViewById(id, rootView);
      if (flbDoc == null) {
        break missingId;
      }

      id = R.id.rb1C;
      // All five radio button lookups follow the same pattern. If, for example, rbIso is absent,
      // rb1C and rbExcel are found, the block is left at rbIso, and rbMt and rbPdf are never
      // looked up.
      RadioButton rb1C = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (rb1C == null) {
        break missingId;
      }

      id = R.id.rbExcel;
      RadioButton rbExcel = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (rbExcel == null) {
        break missingId;
      }

      id = R.id.rbIso;
      RadioButton rbIso = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (rbIso == null) {
        break missingId;
      }

      id = R.id.rbMt;
      RadioButton rbMt = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (rbMt == null) {
        break missingId;
      }

      id = R.id.rbPdf;
      RadioButton rbPdf = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (rbPdf == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vIncludeDoc;
      View vIncludeDoc = ViewFinder.findChildViewById(id, rootView);
      if (vIncludeDoc == null) {
        break missingId;
      }

      return new ViewFormatStatementBinding((ConstraintLayout) rootView, chbIncludeDoc, flbDoc, rb1C,
          rbExcel, rbIso, rbMt, rbPdf, txtTitle, vIncludeDoc);
    }
    // The message carries the ID's resource name, which can be matched directly against the layout
    // XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
