/*
 * Inflates the item_company_account layout and holds typed references to its 16 named views,
 * following the same inflate-then-bind path. Bind looks each id up under the root, stops at the
 * first null and reports that id as a NullPointerException, so only a complete set reaches the
 * private constructor. The fields include four TextViews with btn names, a SwipeMenuLayout from
 * the kit package, four LinearLayouts, two plain Views and an inner ConstraintLayout held apart
 * from the root.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.main_page.R;
import ru.cyritec.mobile.kit.ui.swipe.SwipeMenuLayout;

public final class ItemCompanyAccountBinding implements ViewBinding {
  /**
   * The view bind was called with, cast to ConstraintLayout and returned by getRoot; clContainer
   * is a separate field found by id under it.
   */
  private final ConstraintLayout rootView;

  /**
   * The four btn fields are typed TextView, so bind casts them to TextView and any TextView
   * subclass in the layout satisfies the cast.
   */
  public final TextView btnInfo;

  public final TextView btnPay;

  public final TextView btnSend;

  public final TextView btnStatement;

  public final ConstraintLayout clContainer;

  public final LinearLayout llExtra;

  public final LinearLayout llLeft;

  public final LinearLayout llRight;

  public final LinearLayout llTitle;

  /**
   * SwipeMenuLayout comes from the kit package, so the layout view with this id must be that class
   * or a subclass for the cast in bind to pass.
   */
  public final SwipeMenuLayout swlMain;

  public final TextView txtCards;

  public final TextView txtExtraTitle;

  public final TextView txtSubTitle;

  public final TextView txtTitle;

  /**
   * vSep and vSepTop are kept as plain View, so bind stores them without a cast and accepts any
   * view type with these ids.
   */
  public final View vSep;

  public final View vSepTop;

  /**
   * Private, so every instance comes from bind with all 16 references non-null; several parameters
   * share a type, so a swapped argument would compile and bind the wrong view.
   */
  private ItemCompanyAccountBinding(ConstraintLayout rootView, TextView btnInfo, TextView btnPay,
      TextView btnSend, TextView btnStatement, ConstraintLayout clContainer, LinearLayout llExtra,
      LinearLayout llLeft, LinearLayout llRight, LinearLayout llTitle, SwipeMenuLayout swlMain,
      TextView txtCards, TextView txtExtraTitle, TextView txtSubTitle, TextView txtTitle, View vSep,
      View vSepTop) {
    this.rootView = rootView;
    this.btnInfo = btnInfo;
    this.btnPay = btnPay;
    this.btnSend = btnSend;
    this.btnStatement = btnStatement;
    this.clContainer = clContainer;
    this.llExtra = llExtra;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.llTitle = llTitle;
    this.swlMain = swlMain;
    this.txtCards = txtCards;
    this.txtExtraTitle = txtExtraTitle;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.vSep = vSep;
    this.vSepTop = vSepTop;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCompanyAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCompanyAccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root the parent's layout params while inflate still
    // returns the root itself for bind; attaching happens below only when asked, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_company_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root carrying these ids, not only one from inflate; the root must be a
   * ConstraintLayout, which is checked by cast only after all 16 lookups succeed.
   */
  public static ItemCompanyAccountBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.btnInfo;
      TextView btnInfo = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnPay;
      TextView btnPay = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btnSend;
      TextView btnSend = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnStatement;
      TextView btnStatement = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnStatement == null) {
        break missingId;
      }

      id = R.id.clContainer;
      ConstraintLayout clContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.llExtra;
      LinearLayout llExtra = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llExtra == null) {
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

      id = R.id.llTitle;
      LinearLayout llTitle = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.swlMain;
      SwipeMenuLayout swlMain = (SwipeMenuLayout) ViewFinder.findChildViewById(id, rootView);
      if (swlMain == null) {
        break missingId;
      }

      id = R.id.txtCards;
      TextView txtCards = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtCards == null) {
        break missingId;
      }

      id = R.id.txtExtraTitle;
      TextView txtExtraTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtExtraTitle == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vSep;
      // No cast because the field type is View, but a null result still counts as missing.
      View vSep = ViewFinder.findChildViewById(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      id = R.id.vSepTop;
      View vSepTop = ViewFinder.findChildViewById(id, rootView);
      if (vSepTop == null) {
        break missingId;
      }

      return new ItemCompanyAccountBinding((ConstraintLayout) rootView, btnInfo, btnPay, btnSend,
          btnStatement, clContainer, llExtra, llLeft, llRight, llTitle, swlMain, txtCards,
          txtExtraTitle, txtSubTitle, txtTitle, vSep, vSepTop);
    }
    // Only the first missing id is named: with btnPay and txtTitle both absent, the block stops at
    // btnPay, the second lookup, and the message carries btnPay's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
