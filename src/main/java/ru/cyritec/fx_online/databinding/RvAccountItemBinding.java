/*
 * Binds rv_account_item, a row with two TextViews and a View with id viewSelected. bind first
 * casts the passed root to ConstraintLayout. It then resolves tvAccountName, tvBalance and
 * viewSelected in that order and throws a NullPointerException naming the first missing id. Unlike
 * the other bindings here, the private field returned by getRoot is named root, while the public
 * field named rootView holds the same root object.
 */
package ru.cyritec.fx_online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.fx_online.R;

public final class RvAccountItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Public alias of the root, set from the same cast view as root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final View viewSelected;

  /**
   * Both root and rootView receive the same instance from bind.
   */
  private RvAccountItemBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvAccountName, @NonNull TextView tvBalance, @NonNull View viewSelected) {
    this.root = root;
    this.rootView = rootView;
    this.tvAccountName = tvAccountName;
    this.tvBalance = tvBalance;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RvAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvAccountItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Cast before any id is assigned, so a root of the wrong type throws ClassCastException
      // before any lookup. It never reaches the missing-id report.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tvAccountName;
      TextView tvAccountName = (TextView) ViewFinder.find(id, rootView);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = (TextView) ViewFinder.find(id, rootView);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.viewSelected;
      // Kept as a plain View, so any view type with this id passes.
      View viewSelected = ViewFinder.find(id, rootView);
      if (viewSelected == null) {
        break missingId;
      }

      // The root is cast a second time, so root and rootView end up as the same object.
      return new RvAccountItemBinding((ConstraintLayout) rootView, rootView_, tvAccountName,
          tvBalance, viewSelected);
    }
    // For example, a row layout without tvBalance yields a message ending in ":id/tvBalance".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
