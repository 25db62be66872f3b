/*
 * Holds typed references to the views of the item_operation layout so that an operation row can be
 * filled without repeated lookups. A caller either uses one of the inflate methods, which always
 * end in bind, or passes an inflated root straight to bind. bind fetches each required id in a
 * fixed order through ViewFinder.find and wraps the vProgress view in a FooterProgressBinding. It
 * then passes everything to the private constructor. The first view that is not found stops the
 * binding with an exception that names its id, and the finished object keeps no other state.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.common_ui_operation_adapter.R;
import ru.cyritec.mobile.kit.ui.swipe.SwipeMenuLayout;

public final class ItemOperationBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot. Both bind and the constructor treat it as a
   * ConstraintLayout, so a root of any other type fails with ClassCastException instead of
   * producing a binding.
   */
  private final ConstraintLayout rootView;

  public final TextView btnClarify;

  public final TextView btnCopy;

  public final TextView btnRespond;

  public final TextView btnShare;

  public final TextView btnWithdraw;

  public final ConstraintLayout clContainer;

  /**
   * This view is not looked up by id. bind assigns the root view itself here, so clMain and
   * getRoot() are the same object.
   */
  public final ConstraintLayout clMain;

  public final ConstraintLayout clStatus;

  public final AppCompatImageView imgAttachment;

  public final AppCompatImageView imgConnected;

  public final ImageView imgMain;

  public final ImageView imgStatus;

  public final LinearLayout llLeft;

  public final LinearLayout llRight;

  public final SwipeMenuLayout swlMain;

  public final TextView txtContent;

  public final TextView txtDate;

  public final TextView txtStatus;

  public final TextView txtSum;

  public final TextView txtTitle;

  public final View vBottom;

  /**
   * Holds the binding that FooterProgressBinding.bind builds from the view with id vProgress, not
   * the raw View, so the footer's own members are reached through this field.
   */
  public final FooterProgressBinding vProgress;

  public final View vSep;

  /**
   * Private, so instances come only from bind, which passes the constructor no null argument.
   */
  private ItemOperationBinding(ConstraintLayout rootView, TextView btnClarify,
      TextView btnCopy, TextView btnRespond, TextView btnShare,
      TextView btnWithdraw, ConstraintLayout clContainer,
      ConstraintLayout clMain, ConstraintLayout clStatus,
      AppCompatImageView imgAttachment, AppCompatImageView imgConnected,
      ImageView imgMain, ImageView imgStatus, LinearLayout llLeft,
      LinearLayout llRight, SwipeMenuLayout swlMain, TextView txtContent,
      TextView txtDate, TextView txtStatus, TextView txtSum,
      TextView txtTitle, View vBottom, FooterProgressBinding vProgress,
      View vSep) {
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
    this.txtDate = txtDate;
    this.txtStatus = txtStatus;
    this.txtSum = txtSum;
    this.txtTitle = txtTitle;
    this.vBottom = vBottom;
    this.vProgress = vProgress;
    this.vSep = vSep;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. The root therefore gets no layout params built
   * from a parent, and the caller must add it to a container itself.
   */
  public static ItemOperationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemOperationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. Passing parent still lets the
    // inflater build layout params from the root's layout_* attributes, and adding the view
    // separately means bind receives the layout's root rather than the parent, which inflate would
    // return if it attached.
    View root = inflater.inflate(R.layout.item_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOperationBinding bind(View rootView) {
    // Set before every lookup, so after a break it still holds the id of the first view that was
    // not found, and the message below reports that id.
    int id;
    // Any null result breaks out of this labelled block, skipping the return and reaching the
    // throw. Lookups stop at the first absent view, and later ids are never checked. For example,
    // if btnClarify and btnCopy are found but btnRespond is null, id stays R.id.btnRespond.
    missingId: {
      id = R.id.btnClarify;
      TextView btnClarify = (TextView) ViewFinder.find(id, rootView);
      if (btnClarify == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      TextView btnCopy = (TextView) ViewFinder.find(id, rootView);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnRespond;
      TextView btnRespond = (TextView) ViewFinder.find(id, rootView);
      if (btnRespond == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = (TextView) ViewFinder.find(id, rootView);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnWithdraw;
      TextView btnWithdraw = (TextView) ViewFinder.find(id, rootView);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.clContainer;
      ConstraintLayout clContainer = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clContainer == null) {
        break missingId;
      }

      // This line needs no null check because rootView is the caller's own argument. The cast
      // matches the one repeated at construction.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.clStatus;
      ConstraintLayout clStatus = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clStatus == null) {
        break missingId;
      }

      id = R.id.imgAttachment;
      AppCompatImageView imgAttachment = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (imgAttachment == null) {
        break missingId;
      }

      id = R.id.imgConnected;
      AppCompatImageView imgConnected = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (imgConnected == null) {
        break missingId;
      }

      id = R.id.imgMain;
      ImageView imgMain = (ImageView) ViewFinder.find(id, rootView);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      ImageView imgStatus = (ImageView) ViewFinder.find(id, rootView);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.llLeft;
      LinearLayout llLeft = (LinearLayout) ViewFinder.find(id, rootView);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.llRight;
      LinearLayout llRight = (LinearLayout) ViewFinder.find(id, rootView);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.swlMain;
      SwipeMenuLayout swlMain = (SwipeMenuLayout) ViewFinder.find(id, rootView);
      if (swlMain == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = (TextView) ViewFinder.find(id, rootView);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewFinder.find(id, rootView);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = (TextView) ViewFinder.find(id, rootView);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtSum;
      TextView txtSum = (TextView) ViewFinder.find(id, rootView);
      if (txtSum == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.find(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewFinder.find(id, rootView);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vProgress;
      View vProgress = ViewFinder.find(id, rootView);
      if (vProgress == null) {
        break missingId;
      }
      // Runs only after the null check above, so FooterProgressBinding.bind never receives null.
      // The result, not the raw vProgress view, goes to the constructor.
      FooterProgressBinding binding_vProgress = FooterProgressBinding.bind(vProgress);

      id = R.id.vSep;
      View vSep = ViewFinder.find(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // Reached only when all required lookups succeeded, so every field of the new binding is
      // non-null.
      return new ItemOperationBinding((ConstraintLayout) rootView, btnClarify, btnCopy, btnRespond,
          btnShare, btnWithdraw, clContainer, clMain, clStatus, imgAttachment, imgConnected,
          imgMain, imgStatus, llLeft, llRight, swlMain, txtContent, txtDate, txtStatus, txtSum,
          txtTitle, vBottom, binding_vProgress, vSep);
    }
    // getResourceName returns the id's full package:type/entry form, such as package:id/txtSum,
    // which is appended to the fixed text. The NullPointerException means a required view is
    // absent; it does not mean rootView was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
