/*
 * Binds the item_attachment layout to typed fields. inflate builds the row's view tree and bind
 * resolves its children by id. bind walks a fixed order of lookups and breaks out as soon as one
 * comes back null. It then throws a NullPointerException naming that id, so a binding only exists
 * when every child was found. The root ConstraintLayout is used twice: as the private root for
 * getRoot and as itemTitleContainerView.
 */
package ru.cyritec.payment_forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.payment_forms.R;

public final class ItemAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFile;

  @NonNull
  public final AppCompatImageView imgFile;

  @NonNull
  public final TextView itemErrorTextView;

  /**
   * bind sets this to the root view itself, so it is the same object getRoot returns, not a nested
   * child.
   */
  @NonNull
  public final ConstraintLayout itemTitleContainerView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final TextView txtFile;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTop;

  private ItemAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFile, @NonNull AppCompatImageView imgFile,
      @NonNull TextView itemErrorTextView, @NonNull ConstraintLayout itemTitleContainerView,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlClose, @NonNull TextView txtFile,
      @NonNull View vBottom, @NonNull View vTop) {
    this.rootView = rootView;
    this.clFile = clFile;
    this.imgFile = imgFile;
    this.itemErrorTextView = itemErrorTextView;
    this.itemTitleContainerView = itemTitleContainerView;
    this.llContent = llContent;
    this.rlClose = rlClose;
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
  public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, and the parent is used only for layout parameters. When
    // attachToParent is true it is added explicitly, so the binding always wraps the layout root.
    View root = inflater.inflate(R.layout.item_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any break from this block lands on the error path with id still set to the lookup that
    // failed. Lookups run from clFile to vTop, and the first null one in that order is the one
    // reported.
    missingId: {
      id = ru.cyritec.payment_forms.R.id.clFile;
      ConstraintLayout clFile = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clFile == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.imgFile;
      AppCompatImageView imgFile = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (imgFile == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.itemErrorTextView;
      TextView itemErrorTextView = (TextView) ViewFinder.find(id, rootView);
      if (itemErrorTextView == null) {
        break missingId;
      }

      // This one is taken from the root instead of being found by id, so it needs no null check
      // and can never trigger the missing-view error. A root of any other type throws
      // ClassCastException here.
      ConstraintLayout itemTitleContainerView = (ConstraintLayout) rootView;

      id = ru.cyritec.payment_forms.R.id.llContent;
      LinearLayout llContent = (LinearLayout) ViewFinder.find(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.rlClose;
      RelativeLayout rlClose = (RelativeLayout) ViewFinder.find(id, rootView);
      if (rlClose == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.txtFile;
      TextView txtFile = (TextView) ViewFinder.find(id, rootView);
      if (txtFile == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.vBottom;
      // vBottom and vTop are typed as plain View, so these two lookups only check for presence,
      // not for a type.
      View vBottom = ViewFinder.find(id, rootView);
      if (vBottom == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.vTop;
      View vTop = ViewFinder.find(id, rootView);
      if (vTop == null) {
        break missingId;
      }

      return new ItemAttachmentBinding((ConstraintLayout) rootView, clFile, imgFile,
          itemErrorTextView, itemTitleContainerView, llContent, rlClose, txtFile, vBottom, vTop);
    }
    // The message carries the resource name that getResourceName resolves from id, for example the
    // txtFile entry when only that text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
