/*
 * Binds a small header layout with a title and a description text: inflate creates
 * import_pp_bottom_sheet_header and bind looks up both TextViews under the ConstraintLayout root,
 * failing with a NullPointerException that names the first one absent.
 */
package ru.cyritec.import_pp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.import_pp.R;

/**
 * Keeps only two child views, and bind requires both.
 */
public final class ImportPpBottomSheetHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  private ImportPpBottomSheetHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtDescription, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportPpBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportPpBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the new root, not the parent, because attaching is always left false here.
    View root = inflater.inflate(R.layout.import_pp_bottom_sheet_header, parent, false);
    if (attachToParent) {
      // Attaching by hand needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportPpBottomSheetHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // txtDescription is checked before txtTitle, so if both are absent the message names
    // txtDescription.
    missingId: {
      id = R.id.txtDescription;
      TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root view passed in must be a ConstraintLayout or this cast fails.
      return new ImportPpBottomSheetHeaderBinding((ConstraintLayout) rootView, txtDescription,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
