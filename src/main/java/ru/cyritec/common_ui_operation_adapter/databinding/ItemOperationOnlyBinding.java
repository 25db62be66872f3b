/*
 * Holds typed references to the views of the item_operation_only layout, with the same fields as
 * ItemOperationBinding except the vProgress footer binding. The inflate methods inflate the layout
 * and hand its root to bind; callers with an existing root call bind directly. bind resolves each
 * id through ViewFinder.find in a fixed order inside a labelled block and constructs the binding
 * only after all are found. Otherwise it throws with the name of the first absent id.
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

public final class ItemOperationOnlyBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a ConstraintLayout, because bind casts it when constructing
   * the binding.
   */
  private final ConstraintLayout rootView;

  public final TextView btnClarify;

  public final TextView btnCopy;

  public final TextView btnRespond;

  public final TextView btnShare;

  public final TextView btnWithdraw;

  public final ConstraintLayout clContainer;

  /**
   * Aliases the root rather than a child. bind stores the cast rootView here, so this field and
   * getRoot() refer to one view.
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

  public final View vSep;

  /**
   * Only bind calls this constructor, after every lookup has returned non-null, so none of the
   * public fields are ever null.
   */
  private ItemOperationOnlyBinding(ConstraintLayout rootView,
      TextView btnClarify, TextView btnCopy, TextView btnRespond,
      TextView btnShare, TextView btnWithdraw,
      ConstraintLayout clContainer, ConstraintLayout clMain,
      ConstraintLayout clStatus, AppCompatImageView imgAttachment,
      AppCompatImageView imgConnected, ImageView imgMain,
      ImageView imgStatus, LinearLayout llLeft, LinearLayout llRight,
      SwipeMenuLayout swlMain, TextView txtContent, TextView txtDate,
      TextView txtStatus, TextView txtSum, TextView txtTitle,
      View vBottom, View vSep) {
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
    this.vSep = vSep;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with no attachment, so no parent-based layout params are applied and the
   * returned root is detached.
   */
  public static ItemOperationOnlyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemOperationOnlyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater returns the layout's own root, which bind
    // requires. When attachToParent is true, the addView call on the next lines attaches it.
    View root = inflater.inflate(R.layout.item_operation_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOperationOnlyBinding bind(View rootView) {
    // Tracks the id under lookup; its value when a break happens identifies which view to report.
    int id;
    // A break from any null check jumps over the return to the throw after this block, so checking
    // stops at the first gap in lookup order. For example, if all views up to txtStatus are found
    // but txtSum is null, the exception names txtSum and txtTitle, vBottom and vSep are never
    // looked up.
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

      // Requires no lookup or null check: the root itself serves as clMain.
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

      // vSep and vBottom stay untyped Views with no cast, so any view class with these ids is
      // accepted.
      id = R.id.vSep;
      View vSep = ViewFinder.find(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // Only reached when every required lookup above returned non-null.
      return new ItemOperationOnlyBinding((ConstraintLayout) rootView, btnClarify, btnCopy,
          btnRespond, btnShare, btnWithdraw, clContainer, clMain, clStatus, imgAttachment,
          imgConnected, imgMain, imgStatus, llLeft, llRight, swlMain, txtContent, txtDate,
          txtStatus, txtSum, txtTitle, vBottom, vSep);
    }
    // Converts the numeric id into its package:type/entry resource name so that the message
    // identifies the absent view. The exception type signals an absent child, not a null root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
