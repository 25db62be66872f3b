/*
 * Binds the rv_confirm_info_header_item layout: a ConstraintLayout root, which doubles as clRoot,
 * and one TextView tvHeader. inflate creates the tree and bind fills the fields, throwing a
 * NullPointerException with the resource name when tvHeader is absent.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.paycontrol.R;

public final class RvConfirmInfoHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView tvHeader;

  private RvConfirmInfoHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvConfirmInfoHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvConfirmInfoHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView does it when asked, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.rv_confirm_info_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvConfirmInfoHeaderItemBinding bind(@NonNull View rootView) {
    // Same object as the root; both rootView and clRoot end up pointing at it, and the cast fails
    // with ClassCastException if the root is not a ConstraintLayout.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // With a single lookup, id is always R.id.tvHeader on the failure path.
    missingId: {
      id = R.id.tvHeader;
      TextView tvHeader = (TextView) ViewFinder.findChildViewById(R.id.tvHeader, rootView);
      if (tvHeader == null) {
        break missingId;
      }

      return new RvConfirmInfoHeaderItemBinding((ConstraintLayout) rootView, clRoot, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
