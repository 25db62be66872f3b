/*
 * Holds typed references to the views of the item_attachments layout. inflate builds the view tree
 * from that layout and hands its root to bind. bind checks four required children in a fixed
 * order: close view, image, text, then the attachment container. It returns a binding only when
 * all four are present; otherwise it throws naming the first absent one. itemTitleContainerView is
 * not looked up but is the root itself, while itemAttachmentView is a separate child container
 * found by id.
 */
package ru.cyritec.input_master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.input_master.R;

public final class ItemAttachmentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout itemAttachmentCloseView;

  @NonNull
  public final ImageView itemAttachmentImageView;

  @NonNull
  public final TextView itemAttachmentTextView;

  /**
   * This child ConstraintLayout is found by id. It is distinct from itemTitleContainerView, which
   * is the root.
   */
  @NonNull
  public final ConstraintLayout itemAttachmentView;

  /**
   * This is the same object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout itemTitleContainerView;

  private ItemAttachmentsBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RelativeLayout itemAttachmentCloseView,
      @NonNull final ImageView itemAttachmentImageView,
      @NonNull final TextView itemAttachmentTextView,
      @NonNull final ConstraintLayout itemAttachmentView,
      @NonNull final ConstraintLayout itemTitleContainerView) {
    this.rootView = rootView;
    this.itemAttachmentCloseView = itemAttachmentCloseView;
    this.itemAttachmentImageView = itemAttachmentImageView;
    this.itemAttachmentTextView = itemAttachmentTextView;
    this.itemAttachmentView = itemAttachmentView;
    this.itemTitleContainerView = itemTitleContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Because attachToRoot is false, the result is the layout root, not the parent. A non-null
    // parent only contributes layout params.
    final View root = inflater.inflate(R.layout.item_attachments, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentsBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break carries the id that failed. For example, if
      // the close view is found but itemAttachmentImageView is not, id is
      // R.id.itemAttachmentImageView when the block exits.
      id = R.id.itemAttachmentCloseView;
      final RelativeLayout itemAttachmentCloseView =
          (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (itemAttachmentCloseView == null) {
        break missingId;
      }

      id = R.id.itemAttachmentImageView;
      final ImageView itemAttachmentImageView =
          (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (itemAttachmentImageView == null) {
        break missingId;
      }

      id = R.id.itemAttachmentTextView;
      final TextView itemAttachmentTextView =
          (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemAttachmentTextView == null) {
        break missingId;
      }

      id = R.id.itemAttachmentView;
      final ConstraintLayout itemAttachmentView =
          (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (itemAttachmentView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups have passed. So a root that is not a
      // ConstraintLayout fails here with ClassCastException, rather than with the missing-view
      // exception.
      final ConstraintLayout itemTitleContainerView = (ConstraintLayout) rootView;

      return new ItemAttachmentsBinding((ConstraintLayout) rootView, itemAttachmentCloseView,
          itemAttachmentImageView, itemAttachmentTextView, itemAttachmentView,
          itemTitleContainerView);
    }
    // Only a break reaches this point, with id naming the first required child that was absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
