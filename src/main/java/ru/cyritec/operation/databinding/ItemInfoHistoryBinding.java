/*
 * Binds the item_info_history layout: a root LinearLayout with three required text views for
 * title, date and content. The inflate overloads inflate the layout and pass its root to bind.
 * bind resolves the children one by one and either returns the holder or throws, naming the first
 * missing id.
 */
package ru.cyritec.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.operation.R;

public final class ItemInfoHistoryBinding implements ViewBinding {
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

  /**
   * Called only from bind once all lookups succeed. llHistory and rootView are the same root
   * object.
   */
  private ItemInfoHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHistory,
      @NonNull TextView txtInfoContent, @NonNull TextView txtInfoDate,
      @NonNull TextView txtInfoTitle) {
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
  public static ItemInfoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root. Passing parent still lets the root take
    // layout params from it before the optional addView.
    View root = inflater.inflate(R.layout.item_info_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the break below leaves the failing id in place for the
    // message.
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any child lookup.
      LinearLayout llHistory = (LinearLayout) rootView;

      // The lookups run content, date, then title. For example, if both content and title are
      // missing, only content is reported.
      id = R.id.txtInfoContent;
      TextView txtInfoContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtInfoContent == null) {
        break missingId;
      }

      id = R.id.txtInfoDate;
      TextView txtInfoDate = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtInfoDate == null) {
        break missingId;
      }

      id = R.id.txtInfoTitle;
      TextView txtInfoTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtInfoTitle == null) {
        break missingId;
      }

      return new ItemInfoHistoryBinding((LinearLayout) rootView, llHistory, txtInfoContent,
          txtInfoDate, txtInfoTitle);
    }
    // For example, if txtInfoContent and txtInfoDate are found but txtInfoTitle is not, the
    // message ends with package:id/txtInfoTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
