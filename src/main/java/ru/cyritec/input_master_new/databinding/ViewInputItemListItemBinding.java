/*
 * Holds typed references to the views of one list-item layout and builds them from an inflated or
 * existing view tree. Both inflate overloads end in bind. bind looks up each required child by id
 * in a fixed order and builds the binding only when all are found. The first missing id ends the
 * search and is reported by resource name in a NullPointerException. The root must be a
 * ConstraintLayout, since bind casts it and uses it as both the root and the constraintLayout
 * field.
 */
package ru.cyritec.input_master_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.input_master_new.R;

@SuppressWarnings("ALL")
public final class ViewInputItemListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View itemDividerView;

  @NonNull
  public final ProgressBar pBar;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ViewInputItemListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkImageView, @NonNull ConstraintLayout constraintLayout,
      @NonNull View itemDividerView, @NonNull ProgressBar pBar, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.constraintLayout = constraintLayout;
    this.itemDividerView = itemDividerView;
    this.pBar = pBar;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputItemListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputItemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.view_input_item_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputItemListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.checkImageView;
      ImageView checkImageView = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (checkImageView == null) {
        break missingId;
      }

      // Needs no null check because it is the root itself; a root of another type throws
      // ClassCastException here, before the remaining lookups run.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.itemDividerView;
      View itemDividerView = ViewFinder.findChildViewById(id, rootView);
      if (itemDividerView == null) {
        break missingId;
      }

      id = R.id.pBar;
      ProgressBar pBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (pBar == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; any earlier null jumps past this to the error
      // path.
      return new ViewInputItemListItemBinding((ConstraintLayout) rootView, checkImageView,
          constraintLayout, itemDividerView, pBar, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
