/*
 * Binds the item_qr row layout, whose root is a SwipeMenuLayout, to a holder of eleven public view
 * fields: a content area with name, type, amount and an image, left and right groups, and rename
 * and share text controls. bind looks up each child by ID and takes the root itself as swlMain. It
 * builds the holder only if every lookup succeeds; the first missing ID ends binding with an
 * exception naming it.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.contact.ContactView;
import ru.cyritec.mobile.kit.ui.swipe.SwipeMenuLayout;
import ru.cyritec.sbp.R;

public final class ItemQrBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView btnRename;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final View cardActionDividerSmall;

  @NonNull
  public final ContactView img;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final LinearLayout left;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final SwipeMenuLayout swlMain;

  @NonNull
  public final TextView type;

  private ItemQrBinding(@NonNull SwipeMenuLayout rootView, @NonNull TextView amount,
      @NonNull TextView btnRename, @NonNull TextView btnShare,
      @NonNull View cardActionDividerSmall, @NonNull ContactView img,
      @NonNull ConstraintLayout item, @NonNull LinearLayout left, @NonNull TextView name,
      @NonNull LinearLayout right, @NonNull SwipeMenuLayout swlMain, @NonNull TextView type) {
    this.rootView = rootView;
    this.amount = amount;
    this.btnRename = btnRename;
    this.btnShare = btnShare;
    this.cardActionDividerSmall = cardActionDividerSmall;
    this.img = img;
    this.item = item;
    this.left = left;
    this.name = name;
    this.right = right;
    this.swlMain = swlMain;
    this.type = type;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root of item_qr must be a SwipeMenuLayout, since bind casts to it; attachToRoot stays
    // false so bind receives that root and not the parent.
    View root = inflater.inflate(R.layout.item_qr, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; this call throws
      // NullPointerException otherwise.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = (TextView) ViewFinder.findChildView(R.id.amount, rootView);
      if (amount == null) {
        break missingId;
      }

      id = R.id.btnRename;
      TextView btnRename = (TextView) ViewFinder.findChildView(R.id.btnRename, rootView);
      if (btnRename == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = (TextView) ViewFinder.findChildView(R.id.btnShare, rootView);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.cardActionDividerSmall;
      // No cast: any view type with this ID is accepted as the divider.
      View cardActionDividerSmall = ViewFinder.findChildView(R.id.cardActionDividerSmall, rootView);
      if (cardActionDividerSmall == null) {
        break missingId;
      }

      id = R.id.img;
      ContactView img = (ContactView) ViewFinder.findChildView(R.id.img, rootView);
      if (img == null) {
        break missingId;
      }

      id = R.id.item;
      ConstraintLayout item = (ConstraintLayout) ViewFinder.findChildView(R.id.item, rootView);
      if (item == null) {
        break missingId;
      }

      id = R.id.left;
      LinearLayout left = (LinearLayout) ViewFinder.findChildView(R.id.left, rootView);
      if (left == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewFinder.findChildView(R.id.name, rootView);
      if (name == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = (LinearLayout) ViewFinder.findChildView(R.id.right, rootView);
      if (right == null) {
        break missingId;
      }

      // Taking the root needs no lookup, so swlMain can never trigger the missing-ID error; a root
      // of another type throws ClassCastException here, after the first nine lookups passed.
      SwipeMenuLayout swlMain = (SwipeMenuLayout) rootView;

      id = R.id.type;
      TextView type = (TextView) ViewFinder.findChildView(R.id.type, rootView);
      if (type == null) {
        break missingId;
      }

      return new ItemQrBinding((SwipeMenuLayout) rootView, amount, btnRename, btnShare,
          cardActionDividerSmall, img, item, left, name, right, swlMain, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a row layout lacking type passes nine lookups, leaves id at R.id.type, and fails
    // with a NullPointerException whose message ends in that resource's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
