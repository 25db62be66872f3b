/*
 * Holds typed references to the views of the item_inn_check layout: a status image and a status
 * text under a ConstraintLayout root. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up each required child and either returns a filled binding or throws an
 * exception naming the first view it could not find.
 */
package ru.cyritec.payment_forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.payment_forms.R;

public final class ItemInnCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgStatus;

  @NonNull
  public final ConstraintLayout itemRootView;

  @NonNull
  public final TextView tvStatus;

  private ItemInnCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgStatus, @NonNull ConstraintLayout itemRootView,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.imgStatus = imgStatus;
    this.itemRootView = itemRootView;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInnCheckBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the shared error code after it. Because id is
    // reassigned just before each lookup, it still holds the ID that failed when the break
    // happens.
    missingId: {
      id = R.id.imgStatus;
      AppCompatImageView imgStatus =
          (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgStatus == null) {
        break missingId;
      }

      // The root itself serves as itemRootView, so itemRootView and getRoot() return the same
      // object. A root that is not a ConstraintLayout throws ClassCastException here, and only
      // after imgStatus was found.
      ConstraintLayout itemRootView = (ConstraintLayout) rootView;

      id = R.id.tvStatus;
      TextView tvStatus = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemInnCheckBinding((ConstraintLayout) rootView, imgStatus, itemRootView,
          tvStatus);
    }
    // This code is reached only through a break. getResourceName turns the numeric ID into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemInnCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInnCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a given parent supply layout params. The result
    // is then the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.item_inn_check, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
