/*
 * Binds the item_transaction layout: a background view, a divider, an ImageView and a title
 * TextView, each found by id beneath a ConstraintLayout root. inflate builds the tree and calls
 * bind, which stores all four in final fields through the private constructor. If any of them is
 * absent, bind throws, naming the first missing id.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.paycontrol.R;

public final class ItemTransactionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Plain View, like dividerView, so these two ids accept any view class without a cast.
   */
  public final View bgView;

  public final View dividerView;

  public final ImageView imgMain;

  public final TextView txtTitle;

  private ItemTransactionBinding(ConstraintLayout rootView, View bgView,
      View dividerView, ImageView imgMain, TextView txtTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.dividerView = dividerView;
    this.imgMain = imgMain;
    this.txtTitle = txtTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTransactionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false; attaching is done by the addView below, which needs a non-null
   * parent when attachToParent is true.
   */
  public static ItemTransactionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks bgView, dividerView, imgMain and txtTitle in that order, setting id before each one. A
   * null result breaks out of the labeled block with id naming the first absent view.
   */
  public static ItemTransactionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.imgMain;
      ImageView imgMain = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ItemTransactionBinding((ConstraintLayout) rootView, bgView, dividerView, imgMain,
          txtTitle);
    }
    // Reached only via a break; getResourceName converts the failing id into its
    // package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
