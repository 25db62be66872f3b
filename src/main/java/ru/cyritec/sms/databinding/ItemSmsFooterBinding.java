/*
 * Holds references to the item_sms_footer layout: a CardView root with a TextView btnAdd and a
 * ConstraintLayout clMain found by id. inflate passes the root to bind. bind searches for btnAdd,
 * then clMain, and throws a NullPointerException naming the first one absent. The instance is
 * built only when both are present.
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

public final class ItemSmsFooterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final ConstraintLayout clMain;

  private ItemSmsFooterBinding(@NonNull CardView rootView, @NonNull TextView btnAdd,
      @NonNull ConstraintLayout clMain) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.clMain = clMain;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the CardView, not the parent, reaches bind. parent must be
    // non-null if attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_sms_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmsFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup, so a break leaves the missing view's id for the message.
    // With both children absent, only btnAdd is reported.
    missingId: {
      id = R.id.btnAdd;
      TextView btnAdd = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      // The root is cast to CardView only after both children are found; a root of another type
      // throws ClassCastException.
      return new ItemSmsFooterBinding((CardView) rootView, btnAdd, clMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
