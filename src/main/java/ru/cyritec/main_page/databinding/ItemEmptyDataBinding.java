/*
 * Binds the empty-data item layout, a ConstraintLayout root holding one TextView; inflate builds
 * the view tree from R.layout.item_empty_data and passes it to bind, which looks up txtEmpty and
 * fails at once if the layout lacks it.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.main_page.R;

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
    // Inflating with attach set to false and adding the view by hand keeps the layout parameters
    // taken from the parent while the caller still decides about attachment; with attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyDataBinding bind(@NonNull View rootView) {
    TextView txtEmpty = (TextView) ViewBindings.findChildViewById(rootView,
        R.id.txtEmpty);
    if (txtEmpty == null) {
      // The exception text ends with the full resource name of txtEmpty, resolved through the
      // root's resources, so the message shows which layout view was not found.
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.txtEmpty)));
    }
    return new ItemEmptyDataBinding((ConstraintLayout) rootView, txtEmpty);
  }
}
