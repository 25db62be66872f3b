/*
 * Holds typed references to the views of the item_adapter_simple layout. inflate builds the view
 * tree from that layout and passes its root to bind. bind looks up each required child by id, then
 * either returns a binding holding all of them or throws a NullPointerException naming the first
 * one it did not find. The constructor is private, so every instance comes from bind. The
 * constraintLayout field is not looked up; it is the root itself, so it and getRoot() return the
 * same object.
 */
package ru.cyritec.input_master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.input_master.R;

public final class ItemAdapterSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  private ItemAdapterSimpleBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView checkImageView, @NonNull final ConstraintLayout constraintLayout,
      @NonNull final View divider, @NonNull final TextView tvHint,
      @NonNull final TextView tvTitle) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdapterSimpleBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdapterSimpleBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. A non-null parent here only supplies layout params.
    final View root = inflater.inflate(R.layout.item_adapter_simple, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdapterSimpleBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it holding the id just searched. For
      // example, if checkImageView and divider are found but tvHint is not, the break happens with
      // id equal to R.id.tvHint, and the exception names that resource.
      id = R.id.checkImageView;
      final ImageView checkImageView = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (checkImageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException, and
      // the remaining lookups are never reached.
      final ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.divider;
      final View divider = ViewFinder.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvHint;
      final TextView tvHint = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      final TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemAdapterSimpleBinding((ConstraintLayout) rootView, checkImageView,
          constraintLayout, divider, tvHint, tvTitle);
    }
    // This is reached only through a break. id still holds the first required view that was not
    // found, and it is turned into its full resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
