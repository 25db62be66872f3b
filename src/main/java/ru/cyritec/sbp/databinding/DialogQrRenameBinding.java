/*
 * Exposes the dialog_qr_rename layout as typed fields: TextViews named title, description, error
 * and lengthCounter, an AppCompatEditText input, two ImageViews and a divider View. bind walks the
 * ids in a fixed order, casts each view it finds and breaks out at the first null, so the thrown
 * NullPointerException names exactly that id. The root serves as both the private rootView and the
 * public headerContent.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.sbp.R;

public final class DialogQrRenameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView error;

  /**
   * Not a separate child: holds the root itself, which bind assigns by cast.
   */
  @NonNull
  public final ConstraintLayout headerContent;

  /**
   * The cast in bind requires the layout to declare this id as AppCompatEditText or a subclass; a
   * plain EditText would throw ClassCastException.
   */
  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final View itemDividerView;

  @NonNull
  public final ImageView itemValueImageView;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView lengthCounter;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every view is known to be non-null.
   */
  private DialogQrRenameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull TextView error, @NonNull ConstraintLayout headerContent,
      @NonNull AppCompatEditText input, @NonNull View itemDividerView,
      @NonNull ImageView itemValueImageView, @NonNull ImageView ivClear,
      @NonNull TextView lengthCounter, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.error = error;
    this.headerContent = headerContent;
    this.input = input;
    this.itemDividerView = itemDividerView;
    this.itemValueImageView = itemValueImageView;
    this.ivClear = ivClear;
    this.lengthCounter = lengthCounter;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the root is added to the parent at most once, by
    // the branch below.
    View root = inflater.inflate(R.layout.dialog_qr_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrRenameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewFinder.findView(id, rootView);
      if (description == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = (TextView) ViewFinder.findView(id, rootView);
      if (error == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is the method's own argument, and the cast
      // requires a ConstraintLayout root.
      ConstraintLayout headerContent = (ConstraintLayout) rootView;

      id = R.id.input;
      AppCompatEditText input = (AppCompatEditText) ViewFinder.findView(id, rootView);
      if (input == null) {
        break missingId;
      }

      id = R.id.itemDividerView;
      // Kept as plain View with no cast, so any view class satisfies this id and only its absence
      // fails.
      View itemDividerView = ViewFinder.findView(id, rootView);
      if (itemDividerView == null) {
        break missingId;
      }

      id = R.id.itemValueImageView;
      ImageView itemValueImageView = (ImageView) ViewFinder.findView(id, rootView);
      if (itemValueImageView == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = (ImageView) ViewFinder.findView(id, rootView);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.lengthCounter;
      TextView lengthCounter = (TextView) ViewFinder.findView(id, rootView);
      if (lengthCounter == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(id, rootView);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView slot; headerContent already holds the same
      // reference.
      return new DialogQrRenameBinding((ConstraintLayout) rootView, description, error,
          headerContent, input, itemDividerView, itemValueImageView, ivClear, lengthCounter, title);
    }
    // For example, if lengthCounter is absent, the lookups up to ivClear succeed, id is
    // R.id.lengthCounter at the break, title is never looked up, and the message ends with
    // id/lengthCounter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
