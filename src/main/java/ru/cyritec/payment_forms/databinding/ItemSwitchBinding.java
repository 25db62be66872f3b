/*
 * Exposes the item_switch views: a switch, its label and an error text inside a ConstraintLayout
 * root. The same root is also exposed as clSwitchItem. bind casts the root first, then finds the
 * three children in order and throws for the first absent one. Both inflate overloads end in bind,
 * so every instance comes from that single path.
 */
package ru.cyritec.payment_forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.payment_forms.R;

public final class ItemSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSwitchItem;

  @NonNull
  public final TextView itemErrorTextView;

  @NonNull
  public final SwitchCompat itemSwitch;

  @NonNull
  public final TextView itemSwitchTextView;

  private ItemSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSwitchItem, @NonNull TextView itemErrorTextView,
      @NonNull SwitchCompat itemSwitch, @NonNull TextView itemSwitchTextView) {
    this.rootView = rootView;
    this.clSwitchItem = clSwitchItem;
    this.itemErrorTextView = itemErrorTextView;
    this.itemSwitch = itemSwitch;
    this.itemSwitchTextView = itemSwitchTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // even when all children exist. clSwitchItem and getRoot() then refer to the same object.
    ConstraintLayout clSwitchItem = (ConstraintLayout) rootView;

    int id;
    // id keeps the last ID tried, so the break below reports exactly the child whose lookup
    // returned null.
    missingId: {
      id = R.id.itemErrorTextView;
      TextView itemErrorTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemErrorTextView == null) {
        break missingId;
      }

      id = R.id.itemSwitch;
      // A view with this ID that is not a SwitchCompat throws ClassCastException rather than
      // reaching the missing-ID message.
      SwitchCompat itemSwitch = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (itemSwitch == null) {
        break missingId;
      }

      id = R.id.itemSwitchTextView;
      TextView itemSwitchTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemSwitchTextView == null) {
        break missingId;
      }

      return new ItemSwitchBinding((ConstraintLayout) rootView, clSwitchItem, itemErrorTextView,
          itemSwitch, itemSwitchTextView);
    }
    // The numeric ID is converted to its resource name so that the exception identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The next lines add it to parent only on request, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
