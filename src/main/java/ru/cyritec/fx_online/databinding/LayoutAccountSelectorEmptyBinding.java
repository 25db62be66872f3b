/*
 * Binds layout_account_selector_empty and exposes an expand FrameLayout and image, three TextViews
 * and a divider as typed fields. It has the same six fields and lookup order as
 * LayoutAccountSelectorSelectedBinding but inflates a different layout, so each of the two layouts
 * must keep all six ids. bind stops at the first missing child and throws a NullPointerException
 * with that child's resource name. Otherwise the private constructor stores the root and the six
 * children.
 */
package ru.cyritec.fx_online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.fx_online.R;

public final class LayoutAccountSelectorEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flExpand;

  @NonNull
  public final AppCompatImageView ivExpand;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvText;

  /**
   * Typed as plain View, so any view class that carries the viewDivider id is accepted.
   */
  @NonNull
  public final View viewDivider;

  private LayoutAccountSelectorEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flExpand, @NonNull AppCompatImageView ivExpand,
      @NonNull TextView tvBalance, @NonNull TextView tvHint, @NonNull TextView tvText,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.flExpand = flExpand;
    this.ivExpand = ivExpand;
    this.tvBalance = tvBalance;
    this.tvHint = tvHint;
    this.tvText = tvText;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountSelectorEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountSelectorEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The explicit addView
    // attaches the root when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_account_selector_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountSelectorEmptyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Order is flExpand, ivExpand, tvBalance, tvHint, tvText, viewDivider. The first null result
    // is the only one reported.
    missingId: {
      id = R.id.flExpand;
      FrameLayout flExpand = (FrameLayout) ViewFinder.find(id, rootView);
      if (flExpand == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      AppCompatImageView ivExpand = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = (TextView) ViewFinder.find(id, rootView);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = (TextView) ViewFinder.find(id, rootView);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = (TextView) ViewFinder.find(id, rootView);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // No cast here, so this lookup cannot throw ClassCastException; only a null result breaks
      // out.
      View viewDivider = ViewFinder.find(id, rootView);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast only at this point, after every child was found. A root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new LayoutAccountSelectorEmptyBinding((ConstraintLayout) rootView, flExpand, ivExpand,
          tvBalance, tvHint, tvText, viewDivider);
    }
    // For example, a layout without tvHint leaves id at R.id.tvHint, and the message ends in
    // ":id/tvHint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
