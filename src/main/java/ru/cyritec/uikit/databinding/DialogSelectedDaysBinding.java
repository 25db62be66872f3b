/*
 * Binds the dialog_selected_days layout, which has inputs for days, hours and minutes, their hint
 * TextViews and LinearLayouts, a title, and one further LinearLayout. The inflate overloads build
 * the view tree and hand it to bind. bind either fills all twelve public fields or throws, so
 * callers never receive a partially bound instance.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

@SuppressWarnings("all")
public final class DialogSelectedDaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView. bind takes it from the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatEditText daysInput;

  @NonNull
  public final LinearLayout daysLayout;

  @NonNull
  public final TextView hintDays;

  @NonNull
  public final TextView hintHours;

  @NonNull
  public final TextView hintMin;

  @NonNull
  public final AppCompatEditText hoursInput;

  @NonNull
  public final LinearLayout hoursLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatEditText minInput;

  @NonNull
  public final LinearLayout minLayout;

  @NonNull
  public final TextView title;

  private DialogSelectedDaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatEditText daysInput,
      @NonNull LinearLayout daysLayout, @NonNull TextView hintDays, @NonNull TextView hintHours,
      @NonNull TextView hintMin, @NonNull AppCompatEditText hoursInput,
      @NonNull LinearLayout hoursLayout, @NonNull LinearLayout linearLayout,
      @NonNull AppCompatEditText minInput, @NonNull LinearLayout minLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.daysInput = daysInput;
    this.daysLayout = daysLayout;
    this.hintDays = hintDays;
    this.hintHours = hintHours;
    this.hintMin = hintMin;
    this.hoursInput = hoursInput;
    this.hoursLayout = hoursLayout;
    this.linearLayout = linearLayout;
    this.minInput = minInput;
    this.minLayout = minLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectedDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectedDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater create layout parameters for the root
    // from that container. The optional addView below is the only attachment step.
    View root = inflater.inflate(R.layout.dialog_selected_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectedDaysBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a failed lookup it names the missing view. Lookups run
    // in field order: if both hoursInput and minInput are absent, the message names hoursInput.
    int id;
    missingId: {
      // There is no lookup for clRoot. It is the root cast to ConstraintLayout, and that cast
      // throws ClassCastException for any other root type.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.daysInput;
      AppCompatEditText daysInput = (AppCompatEditText) ViewFinder.findChildViewById(id, rootView);
      if (daysInput == null) {
        break missingId;
      }

      id = R.id.daysLayout;
      LinearLayout daysLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (daysLayout == null) {
        break missingId;
      }

      id = R.id.hintDays;
      TextView hintDays = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (hintDays == null) {
        break missingId;
      }

      id = R.id.hintHours;
      TextView hintHours = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (hintHours == null) {
        break missingId;
      }

      id = R.id.hintMin;
      TextView hintMin = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (hintMin == null) {
        break missingId;
      }

      id = R.id.hoursInput;
      AppCompatEditText hoursInput = (AppCompatEditText) ViewFinder.findChildViewById(id, rootView);
      if (hoursInput == null) {
        break missingId;
      }

      id = R.id.hoursLayout;
      LinearLayout hoursLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (hoursLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.minInput;
      AppCompatEditText minInput = (AppCompatEditText) ViewFinder.findChildViewById(id, rootView);
      if (minInput == null) {
        break missingId;
      }

      id = R.id.minLayout;
      LinearLayout minLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (minLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      // All eleven child lookups have succeeded at this point. rootView is passed twice, once as
      // the root and once as clRoot.
      return new DialogSelectedDaysBinding((ConstraintLayout) rootView, clRoot, daysInput,
          daysLayout, hintDays, hintHours, hintMin, hoursInput, hoursLayout, linearLayout, minInput,
          minLayout, title);
    }
    // Reached only through a break. getResourceName converts the saved id into its resource name,
    // so the message says which view the layout lacks rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
