/*
 * Holds typed references to the children of the item_sms layout, whose root is a CardView. inflate
 * passes the root to bind. bind finds two ConstraintLayout containers and six TextViews by id in a
 * fixed order and builds the instance only when all eight are present. Otherwise it throws a
 * NullPointerException naming the first absent id. The root itself is not looked up but cast.
 */
package ru.cyritec.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.sms.R;

public final class ItemSmsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clOrder;

  @NonNull
  public final TextView tvActionTitle;

  @NonNull
  public final TextView tvActions;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPeriodTitle;

  /**
   * Only bind calls this private constructor; it stores each reference unchanged.
   */
  private ItemSmsBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clOrder, @NonNull TextView tvActionTitle, @NonNull TextView tvActions,
      @NonNull TextView tvEdit, @NonNull TextView tvNumber, @NonNull TextView tvPeriod,
      @NonNull TextView tvPeriodTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.clOrder = clOrder;
    this.tvActionTitle = tvActionTitle;
    this.tvActions = tvActions;
    this.tvEdit = tvEdit;
    this.tvNumber = tvNumber;
    this.tvPeriod = tvPeriod;
    this.tvPeriodTitle = tvPeriodTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the CardView root rather than the parent. parent
    // only supplies LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup records its id first, so a break leaves id pointing at the missing view. For
    // example, with tvEdit absent, tvNumber and the views after it are never searched, and the
    // message names tvEdit.
    missingId: {
      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.clOrder;
      ConstraintLayout clOrder = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clOrder == null) {
        break missingId;
      }

      id = R.id.tvActionTitle;
      TextView tvActionTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvActionTitle == null) {
        break missingId;
      }

      id = R.id.tvActions;
      TextView tvActions = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvActions == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvPeriodTitle;
      TextView tvPeriodTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPeriodTitle == null) {
        break missingId;
      }

      // The CardView cast comes last, after all eight children are found. A root of another type
      // then fails with ClassCastException rather than the missing-view exception.
      return new ItemSmsBinding((CardView) rootView, clMain, clOrder, tvActionTitle, tvActions,
          tvEdit, tvNumber, tvPeriod, tvPeriodTitle);
    }
    // Resolves the recorded id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
