/*
 * Binds the item_mobile_key layout: seven views found by id beneath a ConstraintLayout root,
 * including a nested ConstraintLayout, clMain. inflate builds the tree, optionally adds it to a
 * parent, and then calls bind. bind returns an instance only when all seven are found; otherwise
 * it throws, naming the first absent id. Fields are final and set once by the private constructor.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.paycontrol.R;

public final class ItemMobileKeyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Held as a TextView, so the view under R.id.btnShow must be a TextView or a subclass of it.
   */
  public final TextView btnShow;

  /**
   * Found by id beneath the root and stored in its own field, separate from rootView.
   */
  public final ConstraintLayout clMain;

  /**
   * Plain View, so any view class under R.id.divider is accepted.
   */
  public final View divider;

  public final AppCompatImageView ivArrow;

  public final TextView txtContent;

  public final TextView txtNotificationDate;

  public final TextView txtTitle;

  private ItemMobileKeyBinding(ConstraintLayout rootView, TextView btnShow,
      ConstraintLayout clMain, View divider, AppCompatImageView ivArrow,
      TextView txtContent, TextView txtNotificationDate,
      TextView txtTitle) {
    this.rootView = rootView;
    this.btnShow = btnShow;
    this.clMain = clMain;
    this.divider = divider;
    this.ivArrow = ivArrow;
    this.txtContent = txtContent;
    this.txtNotificationDate = txtNotificationDate;
    this.txtTitle = txtTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemMobileKeyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed for layout params only; attachment happens through the addView below and
   * requires a non-null parent.
   */
  public static ItemMobileKeyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mobile_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btnShow, clMain, divider, ivArrow, txtContent, txtNotificationDate and txtTitle in
   * that order. id is updated before each lookup, so a break leaves it holding the first view that
   * was absent. Each cast throws ClassCastException if the found view has another class.
   */
  public static ItemMobileKeyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnShow;
      TextView btnShow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtNotificationDate;
      TextView txtNotificationDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNotificationDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed.
      return new ItemMobileKeyBinding((ConstraintLayout) rootView, btnShow, clMain, divider,
          ivArrow, txtContent, txtNotificationDate, txtTitle);
    }
    // Only reached by a break; turns the failing id into its package:type/entry resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
