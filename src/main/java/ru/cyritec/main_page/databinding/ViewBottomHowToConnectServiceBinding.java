/*
 * Binds the how-to-connect-service bottom view, a ConstraintLayout root whose twelve child views
 * are exposed as public final fields. Both inflate overloads build the tree from
 * R.layout.view_bottom_how_to_connect_service and hand it to bind. bind looks up each child by ID
 * in a fixed order. It either returns a binding with every field filled or throws a
 * NullPointerException naming the first ID it could not find, so a caller never receives a binding
 * with a null field.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.main_page.R;

public final class ViewBottomHowToConnectServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnQR;

  @NonNull
  public final ConstraintLayout clMkbNot;

  @NonNull
  public final FrameLayout closeView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final ConstraintLayout llMessages;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtMessage1;

  @NonNull
  public final TextView txtMessage2;

  @NonNull
  public final TextView txtMessage3;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private, so within this class bind is the only caller; it receives the root plus the twelve
   * views, already checked for null, in field declaration order.
   */
  private ViewBottomHowToConnectServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnQR, @NonNull ConstraintLayout clMkbNot, @NonNull FrameLayout closeView,
      @NonNull ImageView img1, @NonNull ImageView img3, @NonNull AppCompatImageView imgClose,
      @NonNull ConstraintLayout llMessages, @NonNull TextView txtMessage,
      @NonNull TextView txtMessage1, @NonNull TextView txtMessage2, @NonNull TextView txtMessage3,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnQR = btnQR;
    this.clMkbNot = clMkbNot;
    this.closeView = closeView;
    this.img1 = img1;
    this.img3 = img3;
    this.imgClose = imgClose;
    this.llMessages = llMessages;
    this.txtMessage = txtMessage;
    this.txtMessage1 = txtMessage1;
    this.txtMessage2 = txtMessage2;
    this.txtMessage3 = txtMessage3;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomHowToConnectServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomHowToConnectServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so passing attachToParent as true with a null
    // parent ends in a NullPointerException on addView.
    View root = inflater.inflate(R.layout.view_bottom_how_to_connect_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomHowToConnectServiceBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup tried most recently, which lets the code after the
    // labeled block report the exact view that is missing.
    int id;
    // Every successful path returns from inside this block, so the statements after it run only
    // when a break leaves it. The lookups run in the order below, and when several views are
    // missing only the first in this order is reported. For example, with btnQR found and clMkbNot
    // absent, id is R.id.clMkbNot at the break and the message names that resource.
    missingId: {
      id = R.id.btnQR;
      TextView btnQR = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnQR == null) {
        break missingId;
      }

      id = R.id.clMkbNot;
      ConstraintLayout clMkbNot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMkbNot == null) {
        break missingId;
      }

      id = R.id.closeView;
      FrameLayout closeView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.imgClose;
      // This cast needs the imgClose view to be an AppCompatImageView, a narrower type than the
      // ImageView used for img1 and img3.
      AppCompatImageView imgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.llMessages;
      ConstraintLayout llMessages = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMessages == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtMessage1;
      TextView txtMessage1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMessage1 == null) {
        break missingId;
      }

      id = R.id.txtMessage2;
      TextView txtMessage2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMessage2 == null) {
        break missingId;
      }

      id = R.id.txtMessage3;
      TextView txtMessage3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMessage3 == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // The root itself is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ViewBottomHowToConnectServiceBinding((ConstraintLayout) rootView, btnQR, clMkbNot,
          closeView, img1, img3, imgClose, llMessages, txtMessage, txtMessage1, txtMessage2,
          txtMessage3, txtToolbar);
    }
    // getResourceName turns the integer ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
