/*
 * Gives typed access to the views of the item_file layout: the file row, its icon, download
 * progress, the close area and the text fields. The inflate overloads inflate the layout and hand
 * its root to bind. bind resolves each required child in a fixed order and builds an immutable
 * holder, or throws an exception that reports the first missing id. Callers work only with the
 * public fields and getRoot afterwards.
 */
package ru.cyritec.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.operation.R;

public final class ItemFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFile;

  @NonNull
  public final AppCompatImageView imgFile;

  /**
   * Not a child view: bind sets this field to the same object as rootView, so it and getRoot refer
   * to one view.
   */
  @NonNull
  public final ConstraintLayout itemTitleContainerView;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final TextView tvDownloadAll;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtFile;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTop;

  private ItemFileBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFile,
      @NonNull AppCompatImageView imgFile, @NonNull ConstraintLayout itemTitleContainerView,
      @NonNull ProgressBar pbDownload, @NonNull RelativeLayout rlClose,
      @NonNull TextView tvDownloadAll, @NonNull TextView tvTitle, @NonNull TextView txtFile,
      @NonNull View vBottom, @NonNull View vTop) {
    this.rootView = rootView;
    this.clFile = clFile;
    this.imgFile = imgFile;
    this.itemTitleContainerView = itemTitleContainerView;
    this.pbDownload = pbDownload;
    this.rlClose = rlClose;
    this.tvDownloadAll = tvDownloadAll;
    this.tvTitle = tvTitle;
    this.txtFile = txtFile;
    this.vBottom = vBottom;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot is false so the call returns the
    // inflated root, and attaching happens on its own below, which keeps bind working on the root
    // in both cases.
    View root = inflater.inflate(R.layout.item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id. On a null result the break skips the constructor and
    // falls through to the throw with that id.
    missingId: {
      // The checks run in this order, so if several views are missing, only the first one in this
      // sequence is reported; clFile is checked before the rest.
      id = R.id.clFile;
      ConstraintLayout clFile = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clFile == null) {
        break missingId;
      }

      id = R.id.imgFile;
      AppCompatImageView imgFile = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgFile == null) {
        break missingId;
      }

      // This cast sits after the clFile and imgFile lookups. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException only once those two views have been found, and a
      // missing clFile or imgFile is reported first.
      ConstraintLayout itemTitleContainerView = (ConstraintLayout) rootView;

      id = R.id.pbDownload;
      ProgressBar pbDownload = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.rlClose;
      RelativeLayout rlClose = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.tvDownloadAll;
      TextView tvDownloadAll = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDownloadAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtFile;
      TextView txtFile = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtFile == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewFinder.findChildViewById(id, rootView);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewFinder.findChildViewById(id, rootView);
      if (vTop == null) {
        break missingId;
      }

      // The constructor takes its arguments by position. Several share a type, such as the three
      // TextViews, so swapping them would still compile but would wire the fields to the wrong
      // views.
      return new ItemFileBinding((ConstraintLayout) rootView, clFile, imgFile,
          itemTitleContainerView, pbDownload, rlClose, tvDownloadAll, tvTitle, txtFile, vBottom,
          vTop);
    }
    // For example, if every view up to txtFile is present but vBottom is absent, id is
    // R.id.vBottom and the message ends with package:id/vBottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
