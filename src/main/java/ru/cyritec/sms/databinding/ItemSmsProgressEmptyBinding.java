/*
 * Holds references to the item_sms_progress_empty layout: a ConstraintLayout root with two
 * ImageViews and a plain View found by id. inflate passes the root to bind. bind searches for
 * imgBack, imgFront and vBottom in that order and builds the instance only when all three exist.
 * Otherwise it throws a NullPointerException naming the first missing resource.
 */
package ru.cyritec.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.sms.R;

public final class ItemSmsProgressEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgFront;

  /**
   * Kept as plain View, so bind casts nothing and a widget of any type with this id is accepted.
   */
  @NonNull
  public final View vBottom;

  private ItemSmsProgressEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView imgFront, @NonNull View vBottom) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgFront = imgFront;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmsProgressEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmsProgressEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's root rather than the parent. A non-null
    // parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sms_progress_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmsProgressEmptyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves the missing view's id. For example, with
    // imgFront absent, vBottom is never searched and the message names imgFront.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgFront;
      ImageView imgFront = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgFront == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewFinder.findChildViewById(id, rootView);
      if (vBottom == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all three children are found; a root
      // of another type throws ClassCastException.
      return new ItemSmsProgressEmptyBinding((ConstraintLayout) rootView, imgBack, imgFront,
          vBottom);
    }
    // Turns the recorded id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
