/*
 * Binds the views of the item_filters_type layout to typed fields. inflate creates the tree, and
 * bind looks up each required child by id, casts it and passes everything to the private
 * constructor. bind stops at the first missing id and throws, naming it. The root ConstraintLayout
 * fills both the private rootView and the public clMain field.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.statement.R;

public final class ItemFiltersTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as clMain, since bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: this is the root view itself, cast in bind.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clSelect;

  @NonNull
  public final AppCompatImageView imgDown;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTypeFinish;

  @NonNull
  public final TextView txtTypeFuture;

  @NonNull
  public final TextView txtTypeNow;

  /**
   * vSep and the three v fields below are kept as plain View, so bind accepts any view class under
   * these ids without a cast.
   */
  @NonNull
  public final View vSep;

  @NonNull
  public final View vTypeFinish;

  @NonNull
  public final View vTypeFuture;

  @NonNull
  public final View vTypeNow;

  /**
   * Private; only bind calls it, once every required view has been found.
   */
  private ItemFiltersTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clSelect, @NonNull AppCompatImageView imgDown,
      @NonNull TextView txtContent, @NonNull TextView txtTitle, @NonNull TextView txtTypeFinish,
      @NonNull TextView txtTypeFuture, @NonNull TextView txtTypeNow, @NonNull View vSep,
      @NonNull View vTypeFinish, @NonNull View vTypeFuture, @NonNull View vTypeNow) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.clSelect = clSelect;
    this.imgDown = imgDown;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
    this.txtTypeFinish = txtTypeFinish;
    this.txtTypeFuture = txtTypeFuture;
    this.txtTypeNow = txtTypeNow;
    this.vSep = vSep;
    this.vTypeFinish = vTypeFinish;
    this.vTypeFuture = vTypeFuture;
    this.vTypeNow = vTypeNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container.
   */
  @NonNull
  public static ItemFiltersTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFiltersTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to the next step, so the
    // returned view is the inflated root.
    View root = inflater.inflate(R.layout.item_filters_type, parent, false);
    // attachToParent set to true needs a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFiltersTypeBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so the exception can name the first missing view.
    int id;
    // Any null lookup breaks to the exception below; only a full set of lookups reaches the
    // return.
    missingId: {
      // Comes before any lookup and has no null check; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.clSelect;
      ConstraintLayout clSelect = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSelect == null) {
        break missingId;
      }

      id = R.id.imgDown;
      AppCompatImageView imgDown = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgDown == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTypeFinish;
      TextView txtTypeFinish = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTypeFinish == null) {
        break missingId;
      }

      id = R.id.txtTypeFuture;
      TextView txtTypeFuture = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTypeFuture == null) {
        break missingId;
      }

      id = R.id.txtTypeNow;
      TextView txtTypeNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTypeNow == null) {
        break missingId;
      }

      id = R.id.vSep;
      // No cast is needed, because the field type is View.
      View vSep = ViewBindings.findChildViewById(rootView, id);
      if (vSep == null) {
        break missingId;
      }

      id = R.id.vTypeFinish;
      View vTypeFinish = ViewBindings.findChildViewById(rootView, id);
      if (vTypeFinish == null) {
        break missingId;
      }

      id = R.id.vTypeFuture;
      View vTypeFuture = ViewBindings.findChildViewById(rootView, id);
      if (vTypeFuture == null) {
        break missingId;
      }

      id = R.id.vTypeNow;
      View vTypeNow = ViewBindings.findChildViewById(rootView, id);
      if (vTypeNow == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and clMain end up as the same instance.
      return new ItemFiltersTypeBinding((ConstraintLayout) rootView, clMain, clSelect, imgDown,
          txtContent, txtTitle, txtTypeFinish, txtTypeFuture, txtTypeNow, vSep, vTypeFinish,
          vTypeFuture, vTypeNow);
    }
    // Example: if clSelect is found but imgDown is not, id holds R.id.imgDown, and getResourceName
    // gives a name such as package:id/imgDown for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
