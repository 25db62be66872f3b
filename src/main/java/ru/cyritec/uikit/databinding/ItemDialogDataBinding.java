/*
 * Binds the item_dialog_data layout: a LinearLayout root that is also exposed as llRoot, with
 * title, subtitle and content TextViews inside. bind casts the root up front and then looks up
 * txtContent, txtSubTitle and txtTitle in that order. The first null result exits the labeled
 * block into a NullPointerException naming that resource; otherwise all references go into the
 * binding.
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

public final class ItemDialogDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  private ItemDialogDataBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull TextView txtContent, @NonNull TextView txtSubTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.txtContent = txtContent;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not left to the inflater; the parent here only provides layout params and must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dialog_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogDataBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      // The root is cast before the lookups, so a root of the wrong type throws ClassCastException
      // ahead of any missing-view check.
      LinearLayout llRoot = (LinearLayout) rootView;

      // The lookup order, not the display order, decides which view is reported. With txtContent
      // present and both txtSubTitle and txtTitle missing, the message names txtSubTitle.
      id = R.id.txtContent;
      TextView txtContent = (TextView) ViewFinder.findView(id, rootView);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = (TextView) ViewFinder.findView(id, rootView);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findView(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemDialogDataBinding((LinearLayout) rootView, llRoot, txtContent, txtSubTitle,
          txtTitle);
    }
    // The numeric id of the failed lookup is turned into its resource name so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
