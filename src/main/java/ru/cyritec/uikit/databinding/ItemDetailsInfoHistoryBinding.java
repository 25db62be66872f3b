/*
 * Binds the item_details_info_history layout: a LinearLayout root, exposed both as getRoot() and
 * as llHistory, holding three TextViews. bind casts the root first, then looks up txtInfoContent,
 * txtInfoDate and txtInfoTitle in that order. It leaves the labeled block at the first null lookup
 * and throws a NullPointerException naming that resource; otherwise it builds the binding.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ItemDetailsInfoHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final TextView txtInfoContent;

  @NonNull
  public final TextView txtInfoDate;

  @NonNull
  public final TextView txtInfoTitle;

  private ItemDetailsInfoHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHistory, @NonNull TextView txtInfoContent,
      @NonNull TextView txtInfoDate, @NonNull TextView txtInfoTitle) {
    this.rootView = rootView;
    this.llHistory = llHistory;
    this.txtInfoContent = txtInfoContent;
    this.txtInfoDate = txtInfoDate;
    this.txtInfoTitle = txtInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailsInfoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailsInfoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below is what attaches, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_details_info_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailsInfoHistoryBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      // The root doubles as llHistory, and this cast runs before any lookup, so a non-LinearLayout
      // root throws ClassCastException even when the text views are present.
      LinearLayout llHistory = (LinearLayout) rootView;

      // Lookup order decides which id is reported. If txtInfoDate and txtInfoTitle are both
      // missing, the break happens with id equal to R.id.txtInfoDate.
      id = R.id.txtInfoContent;
      TextView txtInfoContent = (TextView) ViewFinder.findView(id, rootView);
      if (txtInfoContent == null) {
        break missingId;
      }

      id = R.id.txtInfoDate;
      TextView txtInfoDate = (TextView) ViewFinder.findView(id, rootView);
      if (txtInfoDate == null) {
        break missingId;
      }

      id = R.id.txtInfoTitle;
      TextView txtInfoTitle = (TextView) ViewFinder.findView(id, rootView);
      if (txtInfoTitle == null) {
        break missingId;
      }

      return new ItemDetailsInfoHistoryBinding((LinearLayout) rootView, llHistory, txtInfoContent,
          txtInfoDate, txtInfoTitle);
    }
    // id is always assigned before any break, since the only breaks follow an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
