/*
 * Wraps the check-in master item layout so callers get its header, the two title/value columns
 * with their dividers, and tvUnused as typed fields. Both inflate methods build the view tree and
 * pass its root to bind. bind looks up each child by ID in a fixed order and either returns a
 * fully filled binding or throws, naming the first ID it could not find. The private constructor
 * means instances come only from bind.
 */
package ru.cyritec.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.account.R;

public final class InpuitItemCheckInMasterBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same inflated root as container, so both fields refer to
   * one view.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final ConstraintLayout header;

  public final View leftDivider;

  public final TextView leftTitle;

  public final TextView leftValue;

  public final View rightDivider;

  public final TextView rightTitle;

  public final TextView rightValue;

  public final TextView tvUnused;

  private InpuitItemCheckInMasterBinding(ConstraintLayout rootView,
      ConstraintLayout container, ConstraintLayout header,
      View leftDivider, TextView leftTitle, TextView leftValue,
      View rightDivider, TextView rightTitle, TextView rightValue,
      TextView tvUnused) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.leftDivider = leftDivider;
    this.leftTitle = leftTitle;
    this.leftValue = leftValue;
    this.rightDivider = rightDivider;
    this.rightTitle = rightTitle;
    this.rightValue = rightValue;
    this.tvUnused = tvUnused;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the view detached, with no parent to resolve its root layout params against.
   */
  public static InpuitItemCheckInMasterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InpuitItemCheckInMasterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item's own root rather than the parent, which
    // is what bind expects, while passing parent still lets the root's layout params be created.
    View root = inflater.inflate(R.layout.inpuit_item_check_in_master, parent, false);
    // When attachToParent is true, parent must be non-null for this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InpuitItemCheckInMasterBinding bind(View rootView) {
    // Holds the ID being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      // The root is cast without a lookup and doubles as container; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (header == null) {
        break missingId;
      }

      id = R.id.leftDivider;
      View leftDivider = ViewFinder.findChildViewById(id, rootView);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.leftTitle;
      TextView leftTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.leftValue;
      TextView leftValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (leftValue == null) {
        break missingId;
      }

      id = R.id.rightDivider;
      View rightDivider = ViewFinder.findChildViewById(id, rootView);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.rightTitle;
      TextView rightTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.rightValue;
      TextView rightValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (rightValue == null) {
        break missingId;
      }

      id = R.id.tvUnused;
      TextView tvUnused = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvUnused == null) {
        break missingId;
      }

      return new InpuitItemCheckInMasterBinding(container, container, header,
          leftDivider, leftTitle, leftValue, rightDivider, rightTitle, rightValue, tvUnused);
    }
    // Only reached through a break. For example, if header and leftDivider are found but leftTitle
    // is not, id still holds R.id.leftTitle and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
