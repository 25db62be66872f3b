/*
 * Wraps the inflated view_letter_header_bottom_sheet layout and keeps typed references to its
 * ConstraintLayout root and six child views. inflate builds the tree, optionally adds it to a
 * parent, and passes the root to bind. bind searches for the children one by one in declaration
 * order. On the first null result it throws a NullPointerException with that view's resource name,
 * and a view of the wrong class fails at its cast with ClassCastException.
 */
package ru.cyritec.letters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.letters.R;

public final class ViewLetterHeaderBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView rather than plain ImageView, so the cast in bind needs that class
   * or a subclass in the layout.
   */
  @NonNull
  public final AppCompatImageView imgHistory;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView txtNumberDate;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View vDoted;

  private ViewLetterHeaderBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgHistory, @NonNull ImageView ivStatus,
      @NonNull TextView txtNumberDate, @NonNull TextView txtStatus, @NonNull TextView txtTitle,
      @NonNull View vDoted) {
    this.rootView = rootView;
    this.imgHistory = imgHistory;
    this.ivStatus = ivStatus;
    this.txtNumberDate = txtNumberDate;
    this.txtStatus = txtStatus;
    this.txtTitle = txtTitle;
    this.vDoted = vDoted;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLetterHeaderBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached, with no container to derive layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLetterHeaderBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the result is the layout root and not the parent; adding to
    // the parent happens below.
    View root = inflater.inflate(R.layout.view_letter_header_bottom_sheet, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLetterHeaderBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is updated before each search, so the failure message refers to the view just looked
      // up; for example, if only txtStatus is absent, the first three lookups pass and the message
      // names txtStatus.
      id = R.id.imgHistory;
      AppCompatImageView imgHistory = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (imgHistory == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = (ImageView) ViewFinder.find(id, rootView);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.txtNumberDate;
      TextView txtNumberDate = (TextView) ViewFinder.find(id, rootView);
      if (txtNumberDate == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = (TextView) ViewFinder.find(id, rootView);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.find(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vDoted;
      View vDoted = ViewFinder.find(id, rootView);
      if (vDoted == null) {
        break missingId;
      }

      // All six children were found; only at this point is the root cast to ConstraintLayout.
      return new ViewLetterHeaderBottomSheetBinding((ConstraintLayout) rootView, imgHistory,
          ivStatus, txtNumberDate, txtStatus, txtTitle, vDoted);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
