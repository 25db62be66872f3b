/*
 * Binds the item_operations_progress layout, a RelativeLayout root holding three LinearLayout
 * containers and two plain views. inflate creates the view tree and bind resolves each child by
 * id, stopping at the first absent one with an exception that names it. The root itself is exposed
 * a second time as rlRoot, and every other field of a returned binding refers to a child that was
 * found.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.uikit.R;

public final class ItemOperationsProgressBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout llNow;

  public final LinearLayout llWithOutTitle;

  public final LinearLayout llYesterday;

  public final RelativeLayout rlRoot;

  public final View vtNow;

  public final View vtYesterday;

  private ItemOperationsProgressBinding(RelativeLayout rootView,
      LinearLayout llNow, LinearLayout llWithOutTitle,
      LinearLayout llYesterday, RelativeLayout rlRoot, View vtNow,
      View vtYesterday) {
    this.rootView = rootView;
    this.llNow = llNow;
    this.llWithOutTitle = llWithOutTitle;
    this.llYesterday = llYesterday;
    this.rlRoot = rlRoot;
    this.vtNow = vtNow;
    this.vtYesterday = vtYesterday;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemOperationsProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemOperationsProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_operations_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOperationsProgressBinding bind(View rootView) {
    // The lookup order is llNow, llWithOutTitle, llYesterday, vtNow, vtYesterday, and id is
    // reassigned before each one. If llNow exists but llWithOutTitle does not, the break leaves id
    // equal to R.id.llWithOutTitle, so the thrown message names that view and later ones are never
    // checked.
    int id;
    missingId: {
      id = R.id.llNow;
      LinearLayout llNow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNow == null) {
        break missingId;
      }

      id = R.id.llWithOutTitle;
      LinearLayout llWithOutTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llWithOutTitle == null) {
        break missingId;
      }

      id = R.id.llYesterday;
      LinearLayout llYesterday = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llYesterday == null) {
        break missingId;
      }

      // rlRoot is the root cast, not a child lookup, so it has no null check; a root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.vtNow;
      View vtNow = ViewBindings.findChildViewById(rootView, id);
      if (vtNow == null) {
        break missingId;
      }

      id = R.id.vtYesterday;
      View vtYesterday = ViewBindings.findChildViewById(rootView, id);
      if (vtYesterday == null) {
        break missingId;
      }

      return new ItemOperationsProgressBinding((RelativeLayout) rootView, llNow, llWithOutTitle,
          llYesterday, rlRoot, vtNow, vtYesterday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
