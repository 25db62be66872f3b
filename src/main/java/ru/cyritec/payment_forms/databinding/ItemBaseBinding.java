/*
 * Binds the item_base layout to typed fields for hint, second hint, value, sub-value, error, image
 * and divider views. inflate creates the view tree and passes its root to bind. bind checks each
 * required child by id, one after another, and only builds the binding when none of them came back
 * null. On the first absent view it stops and throws a NullPointerException whose message names
 * that view's resource. The root ConstraintLayout is reused as itemRootView, so two references
 * point to one view.
 */
package ru.cyritec.payment_forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.payment_forms.R;

public final class ItemBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemDividerView;

  @NonNull
  public final TextView itemErrorTextView;

  @NonNull
  public final TextView itemHintTextView;

  /**
   * This holds the root view that bind is given, so it and getRoot always refer to the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout itemRootView;

  @NonNull
  public final TextView itemSecondHintTextView;

  @NonNull
  public final TextView itemSubValue2TextView;

  @NonNull
  public final TextView itemSubValueTextView;

  @NonNull
  public final ImageView itemValueImageView;

  @NonNull
  public final TextView itemValueTextView;

  private ItemBaseBinding(@NonNull ConstraintLayout rootView, @NonNull View itemDividerView,
      @NonNull TextView itemErrorTextView, @NonNull TextView itemHintTextView,
      @NonNull ConstraintLayout itemRootView, @NonNull TextView itemSecondHintTextView,
      @NonNull TextView itemSubValue2TextView, @NonNull TextView itemSubValueTextView,
      @NonNull ImageView itemValueImageView, @NonNull TextView itemValueTextView) {
    this.rootView = rootView;
    this.itemDividerView = itemDividerView;
    this.itemErrorTextView = itemErrorTextView;
    this.itemHintTextView = itemHintTextView;
    this.itemRootView = itemRootView;
    this.itemSecondHintTextView = itemSecondHintTextView;
    this.itemSubValue2TextView = itemSubValue2TextView;
    this.itemSubValueTextView = itemSubValueTextView;
    this.itemValueImageView = itemValueImageView;
    this.itemValueTextView = itemValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself and the parent only shapes
    // its layout parameters. Attaching is done by hand below, when asked for.
    View root = inflater.inflate(R.layout.item_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run from itemDividerView to itemValueTextView. Each stores its id before searching,
    // so a break leaves id pointing at the view that was missing.
    missingId: {
      id = ru.cyritec.payment_forms.R.id.itemDividerView;
      // The divider field is typed as a plain View, so only its presence is checked, not its
      // class.
      View itemDividerView = ViewFinder.find(id, rootView);
      if (itemDividerView == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.itemErrorTextView;
      TextView itemErrorTextView = (TextView) ViewFinder.find(id, rootView);
      if (itemErrorTextView == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.itemHintTextView;
      TextView itemHintTextView = (TextView) ViewFinder.find(id, rootView);
      if (itemHintTextView == null) {
        break missingId;
      }

      // This is not an id lookup, so it never breaks out. It relies on the root being a
      // ConstraintLayout, and any other root type throws ClassCastException here.
      ConstraintLayout itemRootView = (ConstraintLayout) rootView;

      id = ru.cyritec.payment_forms.R.id.itemSecondHintTextView;
      TextView itemSecondHintTextView = (TextView) ViewFinder.find(id, rootView);
      if (itemSecondHintTextView == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.itemSubValue2TextView;
      TextView itemSubValue2TextView = (TextView) ViewFinder.find(id, rootView);
      if (itemSubValue2TextView == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.itemSubValueTextView;
      TextView itemSubValueTextView = (TextView) ViewFinder.find(id, rootView);
      if (itemSubValueTextView == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.itemValueImageView;
      // This is the only ImageView in the binding. A view of another type under this id fails with
      // ClassCastException rather than the missing-view message.
      ImageView itemValueImageView = (ImageView) ViewFinder.find(id, rootView);
      if (itemValueImageView == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.itemValueTextView;
      TextView itemValueTextView = (TextView) ViewFinder.find(id, rootView);
      if (itemValueTextView == null) {
        break missingId;
      }

      // Every lookup has passed by now, so the constructor receives only non-null views and the
      // @NonNull contract on the fields holds.
      return new ItemBaseBinding((ConstraintLayout) rootView, itemDividerView, itemErrorTextView,
          itemHintTextView, itemRootView, itemSecondHintTextView, itemSubValue2TextView,
          itemSubValueTextView, itemValueImageView, itemValueTextView);
    }
    // getResourceName maps the failing id back to its package:type/entry form. If only
    // itemSubValue2TextView were absent, that entry would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
