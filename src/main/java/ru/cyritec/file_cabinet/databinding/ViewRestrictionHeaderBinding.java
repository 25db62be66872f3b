/*
 * Binds view_restriction_header, a ConstraintLayout root holding four required text views. inflate
 * creates the tree and delegates to bind, which resolves the four children in order and builds the
 * holder only when all exist.
 */
package ru.cyritec.file_cabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.file_cabinet.R;

public final class ViewRestrictionHeaderBinding implements ViewBinding {
  /**
   * The only reference to the root; exposed through getRoot, with no public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtNumberDate;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleSum;

  @NonNull
  public final TextView txtTitleSumUnPaid;

  private ViewRestrictionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtNumberDate, @NonNull TextView txtTitle, @NonNull TextView txtTitleSum,
      @NonNull TextView txtTitleSumUnPaid) {
    this.rootView = rootView;
    this.txtNumberDate = txtNumberDate;
    this.txtTitle = txtTitle;
    this.txtTitleSum = txtTitleSum;
    this.txtTitleSumUnPaid = txtTitleSumUnPaid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRestrictionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRestrictionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the header's own root rather than parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_restriction_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRestrictionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the failing id to the exception. Example:
    // txtNumberDate and txtTitle are found but txtTitleSum is missing, so the message names
    // R.id.txtTitleSum and txtTitleSumUnPaid is never searched.
    missingId: {
      id = R.id.txtNumberDate;
      // A found view that is not a TextView fails here with ClassCastException.
      TextView txtNumberDate = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtNumberDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitleSum;
      TextView txtTitleSum = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtTitleSum == null) {
        break missingId;
      }

      id = R.id.txtTitleSumUnPaid;
      TextView txtTitleSumUnPaid = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtTitleSumUnPaid == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so missing ids are reported first.
      return new ViewRestrictionHeaderBinding((ConstraintLayout) rootView, txtNumberDate, txtTitle,
          txtTitleSum, txtTitleSumUnPaid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
