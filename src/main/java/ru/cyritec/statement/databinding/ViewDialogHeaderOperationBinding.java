/*
 * Holds typed references to the six children of the view_dialog_header_operation layout under a
 * ConstraintLayout root: two image views, three text views and a plain view. inflate builds the
 * layout and delegates to bind, and bind can also be called directly on an existing root. bind
 * searches the six IDs in a fixed order and stops at the first one that is not present. Every
 * field is final, so the holder does not change once bind returns.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.statement.R;

public final class ViewDialogHeaderOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgHistory;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView txtNumberDate;

  @NonNull
  public final AppCompatTextView txtStatus;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View vDoted;

  private ViewDialogHeaderOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgHistory, @NonNull ImageView ivStatus,
      @NonNull TextView txtNumberDate, @NonNull AppCompatTextView txtStatus,
      @NonNull TextView txtTitle, @NonNull View vDoted) {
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
  public static ViewDialogHeaderOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogHeaderOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps parent only as the source of layout parameters.
    // When attachToParent is true, the root is added afterwards with addView, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.view_dialog_header_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogHeaderOperationBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that it survives a break and still holds the ID
    // of the lookup that failed.
    int id;
    missingId: {
      id = R.id.imgHistory;
      // The cast assumes the child with this ID is an AppCompatImageView; a view of another class
      // throws ClassCastException instead of reaching the missing-view path.
      AppCompatImageView imgHistory = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgHistory == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.txtNumberDate;
      TextView txtNumberDate = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtNumberDate == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      AppCompatTextView txtStatus = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vDoted;
      // vDoted is stored as a plain View, so no cast is needed and a view of any class with this
      // ID is accepted.
      View vDoted = ViewFinder.findChildViewById(id, rootView);
      if (vDoted == null) {
        break missingId;
      }

      return new ViewDialogHeaderOperationBinding((ConstraintLayout) rootView, imgHistory, ivStatus,
          txtNumberDate, txtStatus, txtTitle, vDoted);
    }
    // For example, if the first five children are present but vDoted is absent, id equals
    // R.id.vDoted here and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
