/*
 * Binds the calendar item layout. inflate builds the view tree, and bind collects six required
 * children into final fields. If any child is absent, bind throws an exception naming the first
 * absent id. Here input is a plain TextView and the divider is held as an untyped View. Callers
 * read the public fields directly, and getRoot returns the ConstraintLayout that contains them.
 */
package ru.cyritec.input_master_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.input_master_new.R;

public final class ViewInputItemCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView error;

  @NonNull
  public final ConstraintLayout headerContent;

  @NonNull
  public final TextView input;

  @NonNull
  public final TextView title;

  @NonNull
  public final View valueDivider;

  /**
   * Private. bind is the only caller and supplies views it has already found.
   */
  private ViewInputItemCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView error,
      @NonNull ConstraintLayout headerContent, @NonNull TextView input, @NonNull TextView title,
      @NonNull View valueDivider) {
    this.rootView = rootView;
    this.description = description;
    this.error = error;
    this.headerContent = headerContent;
    this.input = input;
    this.title = title;
    this.valueDivider = valueDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputItemCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent for layout parameters and attached separately. With
   * attachToParent true, parent must not be null.
   */
  @NonNull
  public static ViewInputItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_input_item_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputItemCalendarBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported. If both error and title are missing, error is
    // named because it is checked first.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (description == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (error == null) {
        break missingId;
      }

      id = R.id.headerContent;
      ConstraintLayout headerContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.input;
      TextView input = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (input == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.valueDivider;
      // Only presence is checked and there is no cast, so the divider may be any View subclass.
      View valueDivider = ViewFinder.findChildViewById(id, rootView);
      if (valueDivider == null) {
        break missingId;
      }

      return new ViewInputItemCalendarBinding((ConstraintLayout) rootView, description, error,
          headerContent, input, title, valueDivider);
    }
    // The thrown NullPointerException carries the resource name of the id held at the break.
    // Callers therefore see which view is absent rather than meeting a later null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
