/*
 * Holds typed references to the views of a radio input layout: two text views, a container, two
 * radio buttons, a radio group and a divider view. The inflate overloads end in bind. bind finds
 * each child by id in alphabetical order, casts it to its widget type and builds the binding only
 * if all seven are present. A null lookup breaks out of the labeled block, and the id last
 * assigned becomes a resource name for the NullPointerException message. No field refers to the
 * root except rootView.
 */
package ru.cyritec.input_master_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.input_master_new.R;

@SuppressWarnings("ALL")
public final class ViewInputItemRadioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView error;

  @NonNull
  public final ConstraintLayout headerContent;

  @NonNull
  public final AppCompatRadioButton rbFirst;

  @NonNull
  public final AppCompatRadioButton rbSecond;

  @NonNull
  public final RadioGroup rgMain;

  @NonNull
  public final TextView title;

  @NonNull
  public final View valueDivider;

  private ViewInputItemRadioBinding(@NonNull ConstraintLayout rootView, @NonNull TextView error,
      @NonNull ConstraintLayout headerContent, @NonNull AppCompatRadioButton rbFirst,
      @NonNull AppCompatRadioButton rbSecond, @NonNull RadioGroup rgMain, @NonNull TextView title,
      @NonNull View valueDivider) {
    this.rootView = rootView;
    this.error = error;
    this.headerContent = headerContent;
    this.rbFirst = rbFirst;
    this.rbSecond = rbSecond;
    this.rgMain = rgMain;
    this.title = title;
    this.valueDivider = valueDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputItemRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent is honoured by the addView call below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_input_item_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputItemRadioBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.error;
      // A view with this id but another type throws ClassCastException here instead of taking the
      // missing-view path.
      TextView error = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (error == null) {
        break missingId;
      }

      id = R.id.headerContent;
      ConstraintLayout headerContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.rbFirst;
      AppCompatRadioButton rbFirst = (AppCompatRadioButton) ViewFinder.findChildViewById(id, rootView);
      if (rbFirst == null) {
        break missingId;
      }

      id = R.id.rbSecond;
      AppCompatRadioButton rbSecond = (AppCompatRadioButton) ViewFinder.findChildViewById(id, rootView);
      if (rbSecond == null) {
        break missingId;
      }

      id = R.id.rgMain;
      RadioGroup rgMain = (RadioGroup) ViewFinder.findChildViewById(id, rootView);
      if (rgMain == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.valueDivider;
      View valueDivider = ViewFinder.findChildViewById(id, rootView);
      if (valueDivider == null) {
        break missingId;
      }

      // The root is cast only here, after all seven children were found, so a root that is not a
      // ConstraintLayout fails last, with ClassCastException.
      return new ViewInputItemRadioBinding((ConstraintLayout) rootView, error, headerContent,
          rbFirst, rbSecond, rgMain, title, valueDivider);
    }
    // id still holds the last lookup tried, which on this path is always the one that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
