/*
 * Binds the views of the item_periodic_statements layout, whose root is a CardView, to typed
 * fields. inflate creates the tree and passes its root to bind. bind looks up each child by id,
 * casts it and throws on the first one that is missing. The root card is stored twice: in the
 * private rootView_ that getRoot returns, and in the public rootView field.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.statement.R;

public final class ItemPeriodicStatementsBinding implements ViewBinding {
  /**
   * Backs getRoot, and is the same object as the public rootView field.
   */
  @NonNull
  private final CardView rootView_;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView email;

  /**
   * Not found by id: bind casts the root card into this field.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView titleFormat;

  @NonNull
  public final TextView titlePeriodicity;

  @NonNull
  public final TextView valueFormat;

  @NonNull
  public final TextView valuePeriodicity;

  /**
   * Private and called only from bind, after every lookup has succeeded. rootView_ comes first and
   * rootView fifth, and both get the root.
   */
  private ItemPeriodicStatementsBinding(@NonNull CardView rootView_, @NonNull ConstraintLayout clMain,
      @NonNull TextView edit, @NonNull TextView email, @NonNull CardView rootView,
      @NonNull TextView titleFormat, @NonNull TextView titlePeriodicity,
      @NonNull TextView valueFormat, @NonNull TextView valuePeriodicity) {
    this.rootView_ = rootView_;
    this.clMain = clMain;
    this.edit = edit;
    this.email = email;
    this.rootView = rootView;
    this.titleFormat = titleFormat;
    this.titlePeriodicity = titlePeriodicity;
    this.valueFormat = valueFormat;
    this.valuePeriodicity = valuePeriodicity;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemPeriodicStatementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater. With attachToParent true it must be
   * non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ItemPeriodicStatementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_periodic_statements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeriodicStatementsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break the exception can name the first
    // missing view.
    int id;
    missingId: {
      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // Casts the root for the public rootView field with no lookup; a root that is not a CardView
      // throws ClassCastException here.
      CardView rootCard = (CardView) rootView;

      id = R.id.titleFormat;
      TextView titleFormat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleFormat == null) {
        break missingId;
      }

      id = R.id.titlePeriodicity;
      TextView titlePeriodicity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titlePeriodicity == null) {
        break missingId;
      }

      id = R.id.valueFormat;
      TextView valueFormat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFormat == null) {
        break missingId;
      }

      id = R.id.valuePeriodicity;
      TextView valuePeriodicity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valuePeriodicity == null) {
        break missingId;
      }

      // The root is cast again for rootView_, so rootView_ and rootCard are one view.
      return new ItemPeriodicStatementsBinding((CardView) rootView, clMain, edit, email, rootCard,
          titleFormat, titlePeriodicity, valueFormat, valuePeriodicity);
    }
    // Example: if clMain, edit and email are found but titleFormat is not, id holds
    // R.id.titleFormat, giving a message that names package:id/titleFormat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
