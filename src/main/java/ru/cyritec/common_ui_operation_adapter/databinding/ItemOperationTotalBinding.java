/*
 * Holds typed references to the views of the item_operation_total layout, which covers a count, a
 * date, start, end, in and out totals and their containers. inflate inflates the layout and
 * delegates to bind, and bind can also be called on an existing root. bind uses the root itself as
 * clTotal, then looks up the remaining ids in order through ViewFinder.find, throwing with the
 * resource name of the first one not found.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.common_ui_operation_adapter.R;

public final class ItemOperationTotalBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as clTotal. Both fields point to the same
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here without a lookup.
   */
  public final ConstraintLayout clTotal;

  public final AppCompatImageView imgTotal;

  public final LinearLayout lastDateContainer;

  public final LinearLayout llBaseTotal;

  public final LinearLayout llExtraTotal;

  public final View summaryDivider;

  public final TextView txtTotalCount;

  public final TextView txtTotalDate;

  public final TextView txtTotalEnd;

  public final TextView txtTotalIn;

  public final TextView txtTotalOut;

  public final TextView txtTotalStart;

  /**
   * Private, so bind is the only way to create an instance, and it passes only non-null views.
   */
  private ItemOperationTotalBinding(ConstraintLayout rootView,
      ConstraintLayout clTotal, AppCompatImageView imgTotal,
      LinearLayout lastDateContainer, LinearLayout llBaseTotal,
      LinearLayout llExtraTotal, View summaryDivider,
      TextView txtTotalCount, TextView txtTotalDate, TextView txtTotalEnd,
      TextView txtTotalIn, TextView txtTotalOut, TextView txtTotalStart) {
    this.rootView = rootView;
    this.clTotal = clTotal;
    this.imgTotal = imgTotal;
    this.lastDateContainer = lastDateContainer;
    this.llBaseTotal = llBaseTotal;
    this.llExtraTotal = llExtraTotal;
    this.summaryDivider = summaryDivider;
    this.txtTotalCount = txtTotalCount;
    this.txtTotalDate = txtTotalDate;
    this.txtTotalEnd = txtTotalEnd;
    this.txtTotalIn = txtTotalIn;
    this.txtTotalOut = txtTotalOut;
    this.txtTotalStart = txtTotalStart;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so no parent-based layout params are applied.
   */
  public static ItemOperationTotalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemOperationTotalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent. If
    // attachToParent is true, the addView call on the next lines attaches it.
    View root = inflater.inflate(R.layout.item_operation_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOperationTotalBinding bind(View rootView) {
    // Always assigned before a break can occur, so after a break it names the id whose lookup
    // returned null.
    int id;
    // Each null result breaks to the throw below, so only the first absent view is reported. For
    // example, if llBaseTotal is null, id remains R.id.llBaseTotal and the later lookups are
    // skipped.
    missingId: {
      // This line runs before any id is set. A root that is not a ConstraintLayout therefore fails
      // here with ClassCastException, not with the NullPointerException below.
      ConstraintLayout clTotal = (ConstraintLayout) rootView;

      id = R.id.imgTotal;
      AppCompatImageView imgTotal = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (imgTotal == null) {
        break missingId;
      }

      id = R.id.lastDateContainer;
      LinearLayout lastDateContainer = (LinearLayout) ViewFinder.find(id, rootView);
      if (lastDateContainer == null) {
        break missingId;
      }

      id = R.id.llBaseTotal;
      LinearLayout llBaseTotal = (LinearLayout) ViewFinder.find(id, rootView);
      if (llBaseTotal == null) {
        break missingId;
      }

      id = R.id.llExtraTotal;
      LinearLayout llExtraTotal = (LinearLayout) ViewFinder.find(id, rootView);
      if (llExtraTotal == null) {
        break missingId;
      }

      id = R.id.summaryDivider;
      // summaryDivider is kept as a plain View, so no cast is applied and any view type with this
      // id is accepted.
      View summaryDivider = ViewFinder.find(id, rootView);
      if (summaryDivider == null) {
        break missingId;
      }

      id = R.id.txtTotalCount;
      TextView txtTotalCount = (TextView) ViewFinder.find(id, rootView);
      if (txtTotalCount == null) {
        break missingId;
      }

      id = R.id.txtTotalDate;
      TextView txtTotalDate = (TextView) ViewFinder.find(id, rootView);
      if (txtTotalDate == null) {
        break missingId;
      }

      id = R.id.txtTotalEnd;
      TextView txtTotalEnd = (TextView) ViewFinder.find(id, rootView);
      if (txtTotalEnd == null) {
        break missingId;
      }

      id = R.id.txtTotalIn;
      TextView txtTotalIn = (TextView) ViewFinder.find(id, rootView);
      if (txtTotalIn == null) {
        break missingId;
      }

      id = R.id.txtTotalOut;
      TextView txtTotalOut = (TextView) ViewFinder.find(id, rootView);
      if (txtTotalOut == null) {
        break missingId;
      }

      id = R.id.txtTotalStart;
      TextView txtTotalStart = (TextView) ViewFinder.find(id, rootView);
      if (txtTotalStart == null) {
        break missingId;
      }

      return new ItemOperationTotalBinding((ConstraintLayout) rootView, clTotal, imgTotal,
          lastDateContainer, llBaseTotal, llExtraTotal, summaryDivider, txtTotalCount, txtTotalDate,
          txtTotalEnd, txtTotalIn, txtTotalOut, txtTotalStart);
    }
    // The package:type/entry name from getResourceName is appended to the fixed text, giving a
    // message that names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
