/*
 * Binds the item_info_second layout, which has no header view: the ConstraintLayout root is kept
 * as rootView and llMain, and bind finds txtContent then txtTitle by id. inflate always goes
 * through bind, so both entry points apply the same checks.
 */
package ru.cyritec.common_ui_info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.common_ui_info.R;

public final class ItemInfoSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llMain;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtTitle;

  private ItemInfoSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llMain, @NonNull TextView txtContent, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_info_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoSecondBinding bind(@NonNull View rootView) {
    ConstraintLayout llMain = (ConstraintLayout) rootView;

    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path; id keeps
    // the last tried id, so if txtContent is found and txtTitle is not, the exception text ends
    // with the resource name of txtTitle.
    missingId: {
      id = R.id.txtContent;
      TextView txtContent = (TextView) ViewFinder.findViewById(id, rootView);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemInfoSecondBinding((ConstraintLayout) rootView, llMain, txtContent, txtTitle);
    }
    // getResourceName turns the numeric id into a readable name; this line is only reached after a
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
