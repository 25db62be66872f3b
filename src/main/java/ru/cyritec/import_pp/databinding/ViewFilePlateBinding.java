/*
 * Binds the file plate layout: inflate builds view_file_plate under a FrameLayout root, and bind
 * collects seven required children, from the inner ConstraintLayout through the close image and
 * its RelativeLayout to three TextViews. The views are looked up in a fixed order, and the first
 * that cannot be found ends bind with a NullPointerException naming its id. A successful bind
 * yields a holder whose fields are never null.
 */
package ru.cyritec.import_pp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.import_pp.R;

/**
 * The root is a FrameLayout, while clFile is a ConstraintLayout found inside it, so the two are
 * separate views.
 */
public final class ViewFilePlateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clFile;

  @NonNull
  public final AppCompatImageView imgFile;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFileFormats;

  @NonNull
  public final TextView txtFile;

  /**
   * Private, so a binding can only be made by bind after every lookup has succeeded.
   */
  private ViewFilePlateBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clFile,
      @NonNull AppCompatImageView imgFile, @NonNull AppCompatImageView ivClose,
      @NonNull RelativeLayout rlClose, @NonNull TextView tvError, @NonNull TextView tvFileFormats,
      @NonNull TextView txtFile) {
    this.rootView = rootView;
    this.clFile = clFile;
    this.imgFile = imgFile;
    this.ivClose = ivClose;
    this.rlClose = rlClose;
    this.tvError = tvError;
    this.tvFileFormats = tvFileFormats;
    this.txtFile = txtFile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilePlateBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached plate that the caller must place in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilePlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this plate's root, with layout params taken
    // from the parent when one is given.
    View root = inflater.inflate(R.layout.view_file_plate, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; otherwise addView is called on null and throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilePlateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // Seven lookups run in sequence; for example, a layout lacking tvError but holding the rest
    // fails after four successful lookups with id set to R.id.tvError, and tvFileFormats and
    // txtFile are never searched.
    missingId: {
      id = R.id.clFile;
      ConstraintLayout clFile = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clFile == null) {
        break missingId;
      }

      id = R.id.imgFile;
      AppCompatImageView imgFile = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgFile == null) {
        break missingId;
      }

      // imgFile and ivClose share the AppCompatImageView type, so swapped ids would still cast
      // fine; only the id decides which view lands in which field.
      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rlClose;
      // rlClose must be a RelativeLayout; a different view type under this id throws
      // ClassCastException rather than the missing-view message.
      RelativeLayout rlClose = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvFileFormats;
      TextView tvFileFormats = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileFormats == null) {
        break missingId;
      }

      id = R.id.txtFile;
      TextView txtFile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFile == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so a different root type fails here.
      return new ViewFilePlateBinding((FrameLayout) rootView, clFile, imgFile, ivClose, rlClose,
          tvError, tvFileFormats, txtFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
