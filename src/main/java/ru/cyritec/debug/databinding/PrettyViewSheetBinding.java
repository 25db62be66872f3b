/*
 * Holds typed references to the views of the pretty_view_sheet layout, whose ConstraintLayout root
 * is also exposed as clContent. inflate builds the tree and calls bind. bind looks up two image
 * views, a ScrollView, two TextViews and a divider View by id, stopping at the first one missing
 * and throwing with its resource name. getRoot and clContent both return the view that was passed
 * to bind.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;

public final class PrettyViewSheetBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Not found by id: bind sets it to the root view itself.
   */
  public final ConstraintLayout clContent;

  public final AppCompatImageView ivClose;

  public final AppCompatImageView ivCopy;

  public final ScrollView scrollView;

  public final TextView tvMessage;

  public final TextView tvTitle;

  public final View vDivider;

  private PrettyViewSheetBinding(ConstraintLayout rootView,
      ConstraintLayout clContent, AppCompatImageView ivClose,
      AppCompatImageView ivCopy, ScrollView scrollView,
      TextView tvMessage, TextView tvTitle, View vDivider) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.ivCopy = ivCopy;
    this.scrollView = scrollView;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PrettyViewSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PrettyViewSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this root, not the parent. Attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pretty_view_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrettyViewSheetBinding bind(View rootView) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    missingId: {
      // clContent is the root cast to ConstraintLayout. A root of a different type throws
      // ClassCastException here, before any lookup runs. No id is assigned yet, but every break
      // below follows an assignment to id, starting with ivClose.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      AppCompatImageView ivCopy = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewFinder.findChildViewById(id, rootView);
      if (vDivider == null) {
        break missingId;
      }

      // rootView is passed twice: as the private root and, already cast above, as clContent.
      return new PrettyViewSheetBinding((ConstraintLayout) rootView, clContent, ivClose, ivCopy,
          scrollView, tvMessage, tvTitle, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
