/*
 * Wraps the inflated view_letter layout and keeps typed references to its eight child views, so
 * callers reach them without repeated lookups. Both inflate paths build the view tree and pass it
 * to bind. bind resolves each child by id in a fixed order and builds the binding only when all of
 * them are found. A missing child ends with a NullPointerException naming the first absent id, and
 * a view of an unexpected type fails at its cast instead.
 */
package ru.cyritec.letters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.letters.R;

public final class ViewLetterBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier fromBarrier;

  @NonNull
  public final ImageView icAttach;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSubj;

  @NonNull
  public final View vIsRead;

  private ViewLetterBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier fromBarrier,
      @NonNull ImageView icAttach, @NonNull ImageView ivStatus, @NonNull TextView tvDate,
      @NonNull TextView tvFrom, @NonNull TextView tvMessage, @NonNull TextView tvSubj,
      @NonNull View vIsRead) {
    this.rootView = rootView;
    this.fromBarrier = fromBarrier;
    this.icAttach = icAttach;
    this.ivStatus = ivStatus;
    this.tvDate = tvDate;
    this.tvFrom = tvFrom;
    this.tvMessage = tvMessage;
    this.tvSubj = tvSubj;
    this.vIsRead = vIsRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can derive layout parameters, but always with attach false, so
    // the returned view is the layout root that bind needs rather than the parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.view_letter, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLetterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step stores its id in id before searching, so after a break id names exactly the view
      // not found; for example, if only tvDate is absent, fromBarrier, icAttach and ivStatus
      // succeed and the error names tvDate.
      id = R.id.fromBarrier;
      Barrier fromBarrier = (Barrier) ViewFinder.find(id, rootView);
      if (fromBarrier == null) {
        break missingId;
      }

      id = R.id.icAttach;
      ImageView icAttach = (ImageView) ViewFinder.find(id, rootView);
      if (icAttach == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = (ImageView) ViewFinder.find(id, rootView);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) ViewFinder.find(id, rootView);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = (TextView) ViewFinder.find(id, rootView);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewFinder.find(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSubj;
      TextView tvSubj = (TextView) ViewFinder.find(id, rootView);
      if (tvSubj == null) {
        break missingId;
      }

      id = R.id.vIsRead;
      View vIsRead = ViewFinder.find(id, rootView);
      if (vIsRead == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root cast throws
      // ClassCastException if the view passed in is not a ConstraintLayout.
      return new ViewLetterBinding((ConstraintLayout) rootView, fromBarrier, icAttach, ivStatus,
          tvDate, tvFrom, tvMessage, tvSubj, vIsRead);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
