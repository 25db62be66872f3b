/*
 * Binds the item_info layout: the ConstraintLayout root serves as both rootView and llMain, and
 * bind looks up the content, header and title TextViews by id in that order. Both inflate
 * overloads end in bind, the one-argument form with no parent and no attachment. The first lookup
 * that returns null ends binding with a NullPointerException carrying the resource name of that
 * id, so no partly filled binding is returned.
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

public final class ItemInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llMain;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtTitle;

  private ItemInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout llMain,
      @NonNull TextView txtContent, @NonNull TextView txtHeader, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.txtContent = txtContent;
    this.txtHeader = txtHeader;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params without attaching; addView below does the
    // attaching only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoBinding bind(@NonNull View rootView) {
    // Casting the root first means a layout whose root is not a ConstraintLayout fails with
    // ClassCastException before any child is looked up.
    ConstraintLayout llMain = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.txtContent;
      TextView txtContent = (TextView) ViewFinder.findViewById(id, rootView);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = (TextView) ViewFinder.findViewById(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemInfoBinding((ConstraintLayout) rootView, llMain, txtContent, txtHeader,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
