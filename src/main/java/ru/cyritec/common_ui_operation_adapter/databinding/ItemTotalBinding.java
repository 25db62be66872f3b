/*
 * Binds one item_total layout, with a ConstraintLayout root, to seventeen typed child fields. Each
 * inflate overload passes the inflated root to bind, which looks up every child by id in a fixed
 * order and builds the instance only if all of them are found. The first id that yields null ends
 * binding with a NullPointerException that names it. Unlike the other item bindings, no field here
 * is the root itself; the root is reachable only through getRoot.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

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

import ru.cyritec.common_ui_operation_adapter.R;

public final class ItemTotalBinding implements ViewBinding {
  /**
   * clTotal is obtained by an id lookup, not by casting this root, so callers must not assume the
   * two fields share identity.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTotal;

  @NonNull
  public final AppCompatImageView imgTotal;

  @NonNull
  public final LinearLayout llBaseTotal;

  /**
   * The title fields are numbered 1, 2, 3, 5, 6, 7 and the total fields 1, 2, 4, 5, 6, 7, so the
   * two series don't pair one to one by index. Go by the field list and the layout rather than by
   * matching numbers.
   */
  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  @NonNull
  public final TextView txtTitle3;

  @NonNull
  public final TextView txtTitle5;

  @NonNull
  public final TextView txtTitle6;

  @NonNull
  public final TextView txtTitle7;

  @NonNull
  public final TextView txtTotal1;

  @NonNull
  public final TextView txtTotal2;

  @NonNull
  public final TextView txtTotal4;

  @NonNull
  public final TextView txtTotal5;

  @NonNull
  public final TextView txtTotal6;

  @NonNull
  public final TextView txtTotal7;

  @NonNull
  public final TextView txtTotalMore;

  @NonNull
  public final View vSepTotal;

  /**
   * Private, so the only way to get an instance is through bind, after all seventeen children have
   * been checked for null.
   */
  private ItemTotalBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clTotal,
      @NonNull AppCompatImageView imgTotal, @NonNull LinearLayout llBaseTotal,
      @NonNull TextView txtTitle1, @NonNull TextView txtTitle2, @NonNull TextView txtTitle3,
      @NonNull TextView txtTitle5, @NonNull TextView txtTitle6, @NonNull TextView txtTitle7,
      @NonNull TextView txtTotal1, @NonNull TextView txtTotal2, @NonNull TextView txtTotal4,
      @NonNull TextView txtTotal5, @NonNull TextView txtTotal6, @NonNull TextView txtTotal7,
      @NonNull TextView txtTotalMore, @NonNull View vSepTotal) {
    this.rootView = rootView;
    this.clTotal = clTotal;
    this.imgTotal = imgTotal;
    this.llBaseTotal = llBaseTotal;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
    this.txtTitle3 = txtTitle3;
    this.txtTitle5 = txtTitle5;
    this.txtTitle6 = txtTitle6;
    this.txtTitle7 = txtTitle7;
    this.txtTotal1 = txtTotal1;
    this.txtTotal2 = txtTotal2;
    this.txtTotal4 = txtTotal4;
    this.txtTotal5 = txtTotal5;
    this.txtTotal6 = txtTotal6;
    this.txtTotal7 = txtTotal7;
    this.txtTotalMore = txtTotalMore;
    this.vSepTotal = vSepTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTotalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes LayoutInflater return the inflated root instead of parent, which bind needs for
    // its cast; any attaching is done explicitly just below.
    View root = inflater.inflate(R.layout.item_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTotalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break from this block leaves id at the failing one;
    // the seventeen lookups run in the order written, and none runs after the first null.
    missingId: {
      id = R.id.clTotal;
      ConstraintLayout clTotal = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clTotal == null) {
        break missingId;
      }

      id = R.id.imgTotal;
      AppCompatImageView imgTotal = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgTotal == null) {
        break missingId;
      }

      id = R.id.llBaseTotal;
      LinearLayout llBaseTotal = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llBaseTotal == null) {
        break missingId;
      }

      id = R.id.txtTitle1;
      TextView txtTitle1 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle1 == null) {
        break missingId;
      }

      id = R.id.txtTitle2;
      TextView txtTitle2 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle2 == null) {
        break missingId;
      }

      id = R.id.txtTitle3;
      TextView txtTitle3 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle3 == null) {
        break missingId;
      }

      id = R.id.txtTitle5;
      TextView txtTitle5 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle5 == null) {
        break missingId;
      }

      id = R.id.txtTitle6;
      TextView txtTitle6 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle6 == null) {
        break missingId;
      }

      id = R.id.txtTitle7;
      TextView txtTitle7 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitle7 == null) {
        break missingId;
      }

      id = R.id.txtTotal1;
      TextView txtTotal1 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTotal1 == null) {
        break missingId;
      }

      id = R.id.txtTotal2;
      TextView txtTotal2 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTotal2 == null) {
        break missingId;
      }

      id = R.id.txtTotal4;
      TextView txtTotal4 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTotal4 == null) {
        break missingId;
      }

      id = R.id.txtTotal5;
      TextView txtTotal5 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTotal5 == null) {
        break missingId;
      }

      id = R.id.txtTotal6;
      TextView txtTotal6 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTotal6 == null) {
        break missingId;
      }

      id = R.id.txtTotal7;
      TextView txtTotal7 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTotal7 == null) {
        break missingId;
      }

      id = R.id.txtTotalMore;
      TextView txtTotalMore = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTotalMore == null) {
        break missingId;
      }

      id = R.id.vSepTotal;
      View vSepTotal = ViewFinder.findChildViewById(id, rootView);
      if (vSepTotal == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded, so a root of the wrong type
      // surfaces as ClassCastException rather than as a missing-view error.
      return new ItemTotalBinding((ConstraintLayout) rootView, clTotal, imgTotal, llBaseTotal,
          txtTitle1, txtTitle2, txtTitle3, txtTitle5, txtTitle6, txtTitle7, txtTotal1, txtTotal2,
          txtTotal4, txtTotal5, txtTotal6, txtTotal7, txtTotalMore, vSepTotal);
    }
    // For example, a null txtTotal4 leaves id at R.id.txtTotal4, whose full resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
