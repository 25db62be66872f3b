/*
 * Binds the item_filter_month layout, whose root is a LinearLayout holding llWeeks and txtTitle.
 * inflate creates the tree without attaching it, optionally adds it to the parent, then bind
 * resolves both children and throws if either is absent.
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.R;

public final class ItemFilterMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llWeeks;

  @NonNull
  public final TextView txtTitle;

  private ItemFilterMonthBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llWeeks,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.llWeeks = llWeeks;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView, since the
    // inflater is never asked to attach.
    View root = inflater.inflate(R.layout.item_filter_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterMonthBinding bind(@NonNull View rootView) {
    int id;
    // llWeeks is resolved before txtTitle, so when both are absent the error names llWeeks.
    missingId: {
      id = R.id.llWeeks;
      LinearLayout llWeeks = (LinearLayout) ViewFinder.find(id, rootView);
      if (llWeeks == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.find(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException.
      return new ItemFilterMonthBinding((LinearLayout) rootView, llWeeks, txtTitle);
    }
    // getResourceName turns the failing id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
