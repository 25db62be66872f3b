/*
 * Gives typed access to the item_receiver layout, a LinearLayout root that groups rows for
 * beneficiary and seller details, a status icon and a light indicator. The inflate overloads
 * inflate this layout and pass the root to bind. bind makes 27 child lookups in a fixed order,
 * casts each result to the expected widget type, and builds the holder with 28 public fields. The
 * first lookup that returns null stops the sequence and raises an exception naming that view's
 * resource id.
 */
package ru.cyritec.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.operation.R;

/**
 * All fields are final and set once by the private constructor, so a holder always reflects the
 * view tree it was bound to. A new tree needs a new bind call.
 */
public final class ItemReceiverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLight;

  @NonNull
  public final AppCompatImageView imgLight;

  @NonNull
  public final AppCompatImageView imgStatus;

  @NonNull
  public final LinearLayout llAccountBen;

  @NonNull
  public final LinearLayout llContentBen;

  @NonNull
  public final LinearLayout llNameBen;

  /**
   * bind does not look this field up: it is the root view cast to LinearLayout, so it and getRoot
   * return the same object.
   */
  @NonNull
  public final LinearLayout llReceiver;

  @NonNull
  public final LinearLayout llSellerAccount;

  @NonNull
  public final LinearLayout llSellerAddress;

  @NonNull
  public final LinearLayout llSellerBank;

  @NonNull
  public final LinearLayout llSellerInn;

  @NonNull
  public final LinearLayout llSellerKpp;

  @NonNull
  public final LinearLayout llSellerName;

  @NonNull
  public final TextView tvLight;

  @NonNull
  public final TextView txtAccountBen;

  @NonNull
  public final TextView txtContentBen;

  @NonNull
  public final TextView txtNameBen;

  @NonNull
  public final TextView txtSellerAccount;

  @NonNull
  public final TextView txtSellerAccountTitle;

  @NonNull
  public final TextView txtSellerAddress;

  @NonNull
  public final TextView txtSellerBank;

  @NonNull
  public final TextView txtSellerBill;

  @NonNull
  public final TextView txtSellerInn;

  @NonNull
  public final TextView txtSellerKpp;

  @NonNull
  public final TextView txtSellerName;

  @NonNull
  public final TextView txtSellerNameTitle;

  @NonNull
  public final TextView txtTitleSeller;

  @NonNull
  public final View vFull;

  /**
   * The parameter order here must match the argument order in bind exactly. Many parameters share
   * a type, such as the 16 TextViews and 9 LinearLayouts, so a mismatch still compiles and
   * silently puts a view into the wrong field.
   */
  private ItemReceiverBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clLight,
      @NonNull AppCompatImageView imgLight, @NonNull AppCompatImageView imgStatus,
      @NonNull LinearLayout llAccountBen, @NonNull LinearLayout llContentBen,
      @NonNull LinearLayout llNameBen, @NonNull LinearLayout llReceiver,
      @NonNull LinearLayout llSellerAccount, @NonNull LinearLayout llSellerAddress,
      @NonNull LinearLayout llSellerBank, @NonNull LinearLayout llSellerInn,
      @NonNull LinearLayout llSellerKpp, @NonNull LinearLayout llSellerName,
      @NonNull TextView tvLight, @NonNull TextView txtAccountBen, @NonNull TextView txtContentBen,
      @NonNull TextView txtNameBen, @NonNull TextView txtSellerAccount,
      @NonNull TextView txtSellerAccountTitle, @NonNull TextView txtSellerAddress,
      @NonNull TextView txtSellerBank, @NonNull TextView txtSellerBill,
      @NonNull TextView txtSellerInn, @NonNull TextView txtSellerKpp,
      @NonNull TextView txtSellerName, @NonNull TextView txtSellerNameTitle,
      @NonNull TextView txtTitleSeller, @NonNull View vFull) {
    this.rootView = rootView;
    this.clLight = clLight;
    this.imgLight = imgLight;
    this.imgStatus = imgStatus;
    this.llAccountBen = llAccountBen;
    this.llContentBen = llContentBen;
    this.llNameBen = llNameBen;
    this.llReceiver = llReceiver;
    this.llSellerAccount = llSellerAccount;
    this.llSellerAddress = llSellerAddress;
    this.llSellerBank = llSellerBank;
    this.llSellerInn = llSellerInn;
    this.llSellerKpp = llSellerKpp;
    this.llSellerName = llSellerName;
    this.tvLight = tvLight;
    this.txtAccountBen = txtAccountBen;
    this.txtContentBen = txtContentBen;
    this.txtNameBen = txtNameBen;
    this.txtSellerAccount = txtSellerAccount;
    this.txtSellerAccountTitle = txtSellerAccountTitle;
    this.txtSellerAddress = txtSellerAddress;
    this.txtSellerBank = txtSellerBank;
    this.txtSellerBill = txtSellerBill;
    this.txtSellerInn = txtSellerInn;
    this.txtSellerKpp = txtSellerKpp;
    this.txtSellerName = txtSellerName;
    this.txtSellerNameTitle = txtSellerNameTitle;
    this.txtTitleSeller = txtTitleSeller;
    this.vFull = vFull;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item_receiver root rather than the parent,
    // which is what bind needs. The parent only supplies layout params, and any attaching is done
    // by the next statement.
    View root = inflater.inflate(R.layout.item_receiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceiverBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before looking it up. When any result is null, the break lands
    // after the block with id naming that view.
    missingId: {
      // The lookup order below sets which view is reported when several are missing. For example,
      // if imgStatus and txtSellerBank are both absent, only imgStatus appears in the message.
      id = R.id.clLight;
      ConstraintLayout clLight = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clLight == null) {
        break missingId;
      }

      id = R.id.imgLight;
      // The result is cast to the field's declared type. A view with this id but of another class
      // throws ClassCastException here instead of the missing-view exception.
      AppCompatImageView imgLight = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgLight == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      AppCompatImageView imgStatus = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.llAccountBen;
      LinearLayout llAccountBen = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llAccountBen == null) {
        break missingId;
      }

      id = R.id.llContentBen;
      LinearLayout llContentBen = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llContentBen == null) {
        break missingId;
      }

      id = R.id.llNameBen;
      LinearLayout llNameBen = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llNameBen == null) {
        break missingId;
      }

      // The cast of the root comes after the first six lookups. A root that is not a LinearLayout
      // therefore fails with ClassCastException only after clLight through llNameBen have all been
      // found.
      LinearLayout llReceiver = (LinearLayout) rootView;

      // The six seller row containers are checked as a group, ahead of the text views they hold
      // further down.
      id = R.id.llSellerAccount;
      LinearLayout llSellerAccount = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llSellerAccount == null) {
        break missingId;
      }

      id = R.id.llSellerAddress;
      LinearLayout llSellerAddress = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llSellerAddress == null) {
        break missingId;
      }

      id = R.id.llSellerBank;
      LinearLayout llSellerBank = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llSellerBank == null) {
        break missingId;
      }

      id = R.id.llSellerInn;
      LinearLayout llSellerInn = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llSellerInn == null) {
        break missingId;
      }

      id = R.id.llSellerKpp;
      LinearLayout llSellerKpp = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llSellerKpp == null) {
        break missingId;
      }

      id = R.id.llSellerName;
      LinearLayout llSellerName = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llSellerName == null) {
        break missingId;
      }

      // From here on, the lookups cover the text views: tvLight, the three beneficiary texts, then
      // the seller texts and titles.
      id = R.id.tvLight;
      TextView tvLight = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvLight == null) {
        break missingId;
      }

      id = R.id.txtAccountBen;
      TextView txtAccountBen = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtAccountBen == null) {
        break missingId;
      }

      id = R.id.txtContentBen;
      TextView txtContentBen = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtContentBen == null) {
        break missingId;
      }

      id = R.id.txtNameBen;
      TextView txtNameBen = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtNameBen == null) {
        break missingId;
      }

      id = R.id.txtSellerAccount;
      TextView txtSellerAccount = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSellerAccount == null) {
        break missingId;
      }

      // The title and value views for the account are separate ids. Each must exist, even though
      // they are likely shown together.
      id = R.id.txtSellerAccountTitle;
      TextView txtSellerAccountTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSellerAccountTitle == null) {
        break missingId;
      }

      id = R.id.txtSellerAddress;
      TextView txtSellerAddress = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSellerAddress == null) {
        break missingId;
      }

      id = R.id.txtSellerBank;
      TextView txtSellerBank = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSellerBank == null) {
        break missingId;
      }

      id = R.id.txtSellerBill;
      TextView txtSellerBill = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSellerBill == null) {
        break missingId;
      }

      id = R.id.txtSellerInn;
      TextView txtSellerInn = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSellerInn == null) {
        break missingId;
      }

      id = R.id.txtSellerKpp;
      TextView txtSellerKpp = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSellerKpp == null) {
        break missingId;
      }

      id = R.id.txtSellerName;
      TextView txtSellerName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSellerName == null) {
        break missingId;
      }

      id = R.id.txtSellerNameTitle;
      TextView txtSellerNameTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSellerNameTitle == null) {
        break missingId;
      }

      // txtTitleSeller is checked after every seller value view, so it is reported only if all of
      // those were found.
      id = R.id.txtTitleSeller;
      TextView txtTitleSeller = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitleSeller == null) {
        break missingId;
      }

      // vFull is the last of the 27 lookups. A layout missing only this view still runs every
      // earlier lookup and cast before failing here.
      id = R.id.vFull;
      View vFull = ViewFinder.findChildViewById(id, rootView);
      if (vFull == null) {
        break missingId;
      }

      // This is reached only when all 27 lookups returned non-null. The root is cast again here,
      // so both rootView and llReceiver hold the same view.
      return new ItemReceiverBinding((LinearLayout) rootView, clLight, imgLight, imgStatus,
          llAccountBen, llContentBen, llNameBen, llReceiver, llSellerAccount, llSellerAddress,
          llSellerBank, llSellerInn, llSellerKpp, llSellerName, tvLight, txtAccountBen,
          txtContentBen, txtNameBen, txtSellerAccount, txtSellerAccountTitle, txtSellerAddress,
          txtSellerBank, txtSellerBill, txtSellerInn, txtSellerKpp, txtSellerName, txtSellerNameTitle,
          txtTitleSeller, vFull);
    }
    // For example, if every view through txtSellerName exists but txtSellerNameTitle does not, id
    // is R.id.txtSellerNameTitle and the message ends with package:id/txtSellerNameTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
