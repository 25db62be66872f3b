/*
 * Wraps the view_pin layout, a FrameLayout holding an image and a text. inflate builds the tree
 * and passes its root to bind. bind looks up pin and then pinValue, returning a binding once both
 * exist, or throwing with the resource name of the first missing ID.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewPinBinding implements ViewBinding {
  /**
   * getRoot returns this field. Both pin and pinValue are children found by ID within it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final TextView pinValue;

  private ViewPinBinding(@NonNull FrameLayout rootView, @NonNull ImageView pin,
      @NonNull TextView pinValue) {
    this.rootView = rootView;
    this.pin = pin;
    this.pinValue = pinValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only gives layout parameters. The addView below attaches
    // the view and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPinBinding bind(@NonNull View rootView) {
    // id follows the current lookup. If pin is missing, the exception names R.id.pin and pinValue
    // is never searched for. If only pinValue is missing, it names R.id.pinValue.
    int id;
    missingId: {
      id = R.id.pin;
      ImageView pin = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (pin == null) {
        break missingId;
      }

      id = R.id.pinValue;
      TextView pinValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (pinValue == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed. A root that is not a FrameLayout
      // throws ClassCastException here.
      return new ViewPinBinding((FrameLayout) rootView, pin, pinValue);
    }
    // This point is reached only after a null lookup, and getResourceName converts the failing ID
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
