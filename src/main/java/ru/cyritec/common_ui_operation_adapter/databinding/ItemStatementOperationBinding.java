/*
 * Binds one item_statement_operation layout to twenty typed view fields, one of which is the root
 * itself. Callers get an instance from either inflate overload or from bind on an existing view,
 * and every path runs the same id checks in bind. If any required id yields null, bind throws a
 * NullPointerException naming that id and returns nothing, so a half-bound item never reaches
 * callers. The root must be a ConstraintLayout, and it is exposed both through getRoot and as
 * clMain.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.common_ui_operation_adapter.R;
import ru.cyritec.mobile.kit.ui.swipe.SwipeMenuLayout;

public final class ItemStatementOperationBinding implements ViewBinding {
  /**
   * This is the same object as clMain; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClarify;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnRespond;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnWithdraw;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Not looked up by id: bind sets it to the root view, so it can never be absent and is identical
   * to rootView.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clStatus;

  @NonNull
  public final AppCompatImageView imgAttachment;

  @NonNull
  public final AppCompatImageView imgConnected;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  /**
   * Typed as SwipeMenuLayout, so bind casts the found view to it, and a view of a different class
   * under this id throws ClassCastException.
   */
  @NonNull
  public final SwipeMenuLayout swlMain;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtSum;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View vSep;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ItemStatementOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnClarify, @NonNull TextView btnCopy, @NonNull TextView btnRespond,
      @NonNull TextView btnShare, @NonNull TextView btnWithdraw,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clStatus, @NonNull AppCompatImageView imgAttachment,
      @NonNull AppCompatImageView imgConnected, @NonNull ImageView imgMain,
      @NonNull ImageView imgStatus, @NonNull LinearLayout llLeft, @NonNull LinearLayout llRight,
      @NonNull SwipeMenuLayout swlMain, @NonNull TextView txtContent, @NonNull TextView txtStatus,
      @NonNull TextView txtSum, @NonNull TextView txtTitle, @NonNull View vSep) {
    this.rootView = rootView;
    this.btnClarify = btnClarify;
    this.btnCopy = btnCopy;
    this.btnRespond = btnRespond;
    this.btnShare = btnShare;
    this.btnWithdraw = btnWithdraw;
    this.clContainer = clContainer;
    this.clMain = clMain;
    this.clStatus = clStatus;
    this.imgAttachment = imgAttachment;
    this.imgConnected = imgConnected;
    this.imgMain = imgMain;
    this.imgStatus = imgStatus;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.swlMain = swlMain;
    this.txtContent = txtContent;
    this.txtStatus = txtStatus;
    this.txtSum = txtSum;
    this.txtTitle = txtTitle;
    this.vSep = vSep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatementOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatementOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root and not parent;
    // attaching, when asked for, is done below with addView.
    View root = inflater.inflate(R.layout.item_statement_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatementOperationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that a break out of this labelled block leaves the failing
    // id for the message; the first null stops all later lookups.
    missingId: {
      id = R.id.btnClarify;
      TextView btnClarify = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnClarify == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      TextView btnCopy = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnRespond;
      TextView btnRespond = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnRespond == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnWithdraw;
      TextView btnWithdraw = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.clContainer;
      ConstraintLayout clContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clContainer == null) {
        break missingId;
      }

      // The root stands in for clMain. The cast throws ClassCastException if the root is another
      // type, and by then the six lookups above have already run.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.clStatus;
      ConstraintLayout clStatus = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clStatus == null) {
        break missingId;
      }

      id = R.id.imgAttachment;
      // This cast, and the one for imgConnected, need an AppCompatImageView or a subclass at that
      // id; a plain ImageView of another class fails the cast.
      AppCompatImageView imgAttachment =
          (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgAttachment == null) {
        break missingId;
      }

      id = R.id.imgConnected;
      AppCompatImageView imgConnected =
          (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgConnected == null) {
        break missingId;
      }

      id = R.id.imgMain;
      ImageView imgMain = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      ImageView imgStatus = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.llLeft;
      LinearLayout llLeft = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.llRight;
      LinearLayout llRight = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.swlMain;
      SwipeMenuLayout swlMain = (SwipeMenuLayout) ViewFinder.findChildViewById(id, rootView);
      if (swlMain == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtSum;
      TextView txtSum = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSum == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vSep;
      View vSep = ViewFinder.findChildViewById(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null; rootView is cast again here to
      // fill the private root field.
      return new ItemStatementOperationBinding((ConstraintLayout) rootView, btnClarify, btnCopy,
          btnRespond, btnShare, btnWithdraw, clContainer, clMain, clStatus, imgAttachment,
          imgConnected, imgMain, imgStatus, llLeft, llRight, swlMain, txtContent, txtStatus, txtSum,
          txtTitle, vSep);
    }
    // For example, if imgStatus was null, id is R.id.imgStatus at this point and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
