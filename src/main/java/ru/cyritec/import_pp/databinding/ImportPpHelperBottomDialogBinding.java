/*
 * Binds the helper bottom dialog layout, whose root is a LinearLayout rather than a
 * ConstraintLayout. inflate builds import_pp_helper_bottom_dialog, and bind finds the close image,
 * the toolbar frame and the toolbar text. The three lookups run in that order, and the first
 * missing one stops bind with a NullPointerException carrying its resource name.
 */
package ru.cyritec.import_pp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.import_pp.R;

/**
 * getRoot is declared to return LinearLayout, so callers get that type without a cast.
 */
public final class ImportPpHelperBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final FrameLayout rlToolbar;

  @NonNull
  public final TextView txtToolbar;

  private ImportPpHelperBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgClose, @NonNull FrameLayout rlToolbar,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.rlToolbar = rlToolbar;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportPpHelperBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate, with no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportPpHelperBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's result as the inflated root; the parent argument only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.import_pp_helper_bottom_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportPpHelperBottomDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // Example: if imgClose and rlToolbar are found but txtToolbar is not, id is R.id.txtToolbar at
    // the break and the message names it.
    missingId: {
      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      FrameLayout rlToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new ImportPpHelperBottomDialogBinding((LinearLayout) rootView, imgClose, rlToolbar,
          txtToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
