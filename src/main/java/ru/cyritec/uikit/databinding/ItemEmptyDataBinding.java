/*
 * Binds the item_empty_data layout: a ConstraintLayout root containing one TextView, txtEmpty.
 * bind finds it by id, and a null result exits the labeled block into a NullPointerException
 * naming the resource. When the view is found, the root is cast and paired with it in a new
 * binding.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ItemEmptyDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtEmpty;

  private ItemEmptyDataBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below by hand; the inflater only uses parent for layout params, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyDataBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      // A view under this id that is not a TextView throws ClassCastException instead of the
      // missing-view error.
      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewFinder.findView(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a wrong root type is detected only after txtEmpty
      // is found.
      return new ItemEmptyDataBinding((ConstraintLayout) rootView, txtEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
