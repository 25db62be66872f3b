/*
 * Gives typed access to the three child views of the item_files layout: an image and two text
 * views under a ConstraintLayout root. inflate builds the tree and hands it to bind. bind returns
 * an instance only if all three ids are found; otherwise it throws a NullPointerException naming
 * the first missing one.
 */
package ru.cyritec.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.support.R;

public final class ItemFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView fileImage;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  /**
   * Private; only bind calls it, after confirming all three views exist.
   */
  private ItemFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView fileImage, @NonNull TextView fileName,
      @NonNull TextView fileSize) {
    this.rootView = rootView;
    this.fileImage = fileImage;
    this.fileName = fileName;
    this.fileSize = fileSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the addView below attaches instead. A true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Checks fileImage, then fileName, then fileSize. If fileImage is missing, the break happens
    // at once and the text views are never searched.
    missingId: {
      id = R.id.fileImage;
      AppCompatImageView fileImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      // Casting the root requires it to be a ConstraintLayout.
      return new ItemFilesBinding((ConstraintLayout) rootView, fileImage, fileName, fileSize);
    }
    // Converts the failing id into its resource name so the error message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
