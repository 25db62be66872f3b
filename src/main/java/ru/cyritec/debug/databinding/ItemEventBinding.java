/*
 * Holds typed references to the views of the item_event layout: a ConstraintLayout root with five
 * TextViews and one plain View. The inflate overloads create the view tree and pass it to bind.
 * bind finds each child by id in a fixed order and either returns a binding with all six set or
 * throws, naming the first id it could not find. The fields are final and public, so callers read
 * the views directly once the binding exists.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;

public final class ItemEventBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it from the view it was given, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView descriptionEvent;

  public final TextView time;

  public final TextView titleEvent;

  public final TextView tvDuration;

  public final TextView userId;

  public final View vSep;

  private ItemEventBinding(ConstraintLayout rootView,
      TextView descriptionEvent, TextView time, TextView titleEvent,
      TextView tvDuration, TextView userId, View vSep) {
    this.rootView = rootView;
    this.descriptionEvent = descriptionEvent;
    this.time = time;
    this.titleEvent = titleEvent;
    this.tvDuration = tvDuration;
    this.userId = userId;
    this.vSep = vSep;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemEventBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemEventBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate with true would return the parent instead of the
    // inflated root that bind needs. Attaching is done by addView instead, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemEventBinding bind(View rootView) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // Lookups run descriptionEvent, time, titleEvent, tvDuration, userId, vSep. Only the first
    // null is reported, so a layout missing both time and userId yields a message naming time.
    missingId: {
      id = R.id.descriptionEvent;
      TextView descriptionEvent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (descriptionEvent == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (time == null) {
        break missingId;
      }

      id = R.id.titleEvent;
      TextView titleEvent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (titleEvent == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (userId == null) {
        break missingId;
      }

      id = R.id.vSep;
      // Looked up as a plain View with no cast, so any view type carrying this id is accepted.
      View vSep = ViewFinder.findChildViewById(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException rather than with a missing-id message.
      return new ItemEventBinding((ConstraintLayout) rootView, descriptionEvent, time, titleEvent,
          tvDuration, userId, vSep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
