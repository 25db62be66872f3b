/*
 * Binds the item_filters_empty layout, whose root is a single TextView. bind needs no lookups: the
 * root serves both as getRoot and as txtEmpty.
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.filters.R;

public final class ItemFiltersEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtEmpty;

  private ItemFiltersEmptyBinding(@NonNull TextView rootView, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFiltersEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFiltersEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filters_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFiltersEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only null guard, giving a
    // NullPointerException labelled rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // txtEmpty and the root are the same view; a root that is not a TextView throws
    // ClassCastException.
    TextView txtEmpty = (TextView) rootView;

    return new ItemFiltersEmptyBinding((TextView) rootView, txtEmpty);
  }
}
