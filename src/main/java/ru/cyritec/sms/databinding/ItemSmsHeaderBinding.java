/*
 * Holds references to the item_sms_header layout: a CardView root containing a SwitchCompat, a
 * ConstraintLayout and a plain View. inflate hands the root to bind. bind searches for chbMain,
 * clMain and vTitle in that order and builds the instance only when all three are found. Otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package ru.cyritec.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.sms.R;

public final class ItemSmsHeaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SwitchCompat chbMain;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Typed as plain View, so bind applies no cast and a widget of any type with this id is
   * accepted.
   */
  @NonNull
  public final View vTitle;

  private ItemSmsHeaderBinding(@NonNull CardView rootView, @NonNull SwitchCompat chbMain,
      @NonNull ConstraintLayout clMain, @NonNull View vTitle) {
    this.rootView = rootView;
    this.chbMain = chbMain;
    this.clMain = clMain;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the CardView root rather than the parent. The
    // parent only supplies LayoutParams and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sms_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmsHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so breaking out on a null leaves the missing view's id
    // for the message. For example, with clMain absent, vTitle is never searched.
    missingId: {
      id = R.id.chbMain;
      SwitchCompat chbMain = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (chbMain == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.vTitle;
      View vTitle = ViewFinder.findChildViewById(id, rootView);
      if (vTitle == null) {
        break missingId;
      }

      // The CardView cast runs only after all three children are found; a root of another type
      // throws ClassCastException here.
      return new ItemSmsHeaderBinding((CardView) rootView, chbMain, clMain, vTitle);
    }
    // Converts the recorded id to its full resource name, so the message names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
