/*
 * Binds the item_faq layout: three text views and a separator, found by id beneath a
 * ConstraintLayout root. inflate builds the tree and calls bind, and bind returns an instance only
 * when all four views are found. Otherwise it throws with the first absent id. Fields are final
 * and set once by the private constructor.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.paycontrol.R;

public final class ItemFaqBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView tvContent;

  public final TextView tvTitle;

  public final TextView tvTitleRoot;

  /**
   * Declared as plain View, so bind takes any view class carrying R.id.vSepTitleRoot without a
   * cast.
   */
  public final View vSepTitleRoot;

  private ItemFaqBinding(ConstraintLayout rootView, TextView tvContent,
      TextView tvTitle, TextView tvTitleRoot, View vSepTitleRoot) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvTitleRoot = tvTitleRoot;
    this.vSepTitleRoot = vSepTitleRoot;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemFaqBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only informs the layout params; attachment is the separate addView below, which
   * requires a non-null parent when attachToParent is true.
   */
  public static ItemFaqBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks tvContent, tvTitle, tvTitleRoot and vSepTitleRoot in that order, setting id before each
   * lookup. The first null breaks out of the labeled block, so the thrown message names that view
   * even if later ones are also absent.
   */
  public static ItemFaqBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleRoot;
      TextView tvTitleRoot = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRoot == null) {
        break missingId;
      }

      id = R.id.vSepTitleRoot;
      View vSepTitleRoot = ViewBindings.findChildViewById(rootView, id);
      if (vSepTitleRoot == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new ItemFaqBinding((ConstraintLayout) rootView, tvContent, tvTitle, tvTitleRoot,
          vSepTitleRoot);
    }
    // Reached only by a break; converts the failing numeric id into its package:type/entry name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
