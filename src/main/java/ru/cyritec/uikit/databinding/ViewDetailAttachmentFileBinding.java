/*
 * Binds view_detail_attachment_file, a ConstraintLayout holding a file image, a text label and a
 * RelativeLayout used as a close area, to typed fields. inflate delegates to bind, which looks up
 * imgFile, rlClose and txtFile in order and throws with the resource name of the first missing id.
 * clFile is not looked up: it is the root itself, so clFile and getRoot return one instance.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewDetailAttachmentFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, assigned from the root in bind.
   */
  @NonNull
  public final ConstraintLayout clFile;

  @NonNull
  public final AppCompatImageView imgFile;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final TextView txtFile;

  private ViewDetailAttachmentFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFile, @NonNull AppCompatImageView imgFile,
      @NonNull RelativeLayout rlClose, @NonNull TextView txtFile) {
    this.rootView = rootView;
    this.clFile = clFile;
    this.imgFile = imgFile;
    this.rlClose = rlClose;
    this.txtFile = txtFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailAttachmentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailAttachmentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent to build layout params; attaching happens through addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_detail_attachment_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailAttachmentFileBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child exists.
      ConstraintLayout clFile = (ConstraintLayout) rootView;

      id = R.id.imgFile;
      AppCompatImageView imgFile = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgFile == null) {
        break missingId;
      }

      // rlClose is checked only after imgFile; if both are missing, the message names imgFile.
      id = R.id.rlClose;
      RelativeLayout rlClose = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.txtFile;
      TextView txtFile = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtFile == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; rootView is cast again, and the result is
      // the same object as clFile.
      return new ViewDetailAttachmentFileBinding((ConstraintLayout) rootView, clFile, imgFile,
          rlClose, txtFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
