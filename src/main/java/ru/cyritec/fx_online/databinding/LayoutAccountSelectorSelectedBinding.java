/*
 * Binds layout_account_selector_selected and exposes the same six views as the empty-state
 * binding: an expand FrameLayout and AppCompatImageView, three TextViews and a divider. Callers go
 * through inflate, which loads R.layout.layout_account_selector_selected and calls bind, or call
 * bind directly on a root that is already inflated. bind reports only the first missing child,
 * through a NullPointerException. Code written against either binding sees identical field names
 * but separate layouts.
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

public final class LayoutAccountSelectorSelectedBinding implements ViewBinding {
  /**
   * The root handed to bind; getRoot returns this instance.
   */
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
   * A plain View with no cast on lookup, so the layout may use any view type for this id.
   */
  @NonNull
  public final View viewDivider;

  private LayoutAccountSelectorSelectedBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutAccountSelectorSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent provides layout params only, because attachToRoot is false. The root is attached by
   * addView when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static LayoutAccountSelectorSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_account_selector_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountSelectorSelectedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is updated before each lookup, so a break reports the child that failed. The children are
    // checked in field order, from flExpand to viewDivider.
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
      // The only lookup without a cast, so it fails solely on a null result.
      View viewDivider = ViewFinder.find(id, rootView);
      if (viewDivider == null) {
        break missingId;
      }

      // All six children are non-null here. The root cast happens now, so a root of the wrong type
      // throws ClassCastException after the lookups.
      return new LayoutAccountSelectorSelectedBinding((ConstraintLayout) rootView, flExpand, ivExpand,
          tvBalance, tvHint, tvText, viewDivider);
    }
    // Example: if tvText is absent, the exception text ends in ":id/tvText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
