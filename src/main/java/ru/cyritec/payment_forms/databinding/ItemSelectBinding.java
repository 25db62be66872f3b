/*
 * Binds the item_select layout: an error text, a divider, two radio buttons, a radio group and a
 * label text under a ConstraintLayout root. inflate creates the tree without attaching it,
 * optionally adds it to a parent, and then hands it to bind. bind resolves the six children in a
 * fixed order and either constructs the binding or throws for the first missing one. Every field
 * is final and set once in the private constructor, so a binding always refers to the single tree
 * it was bound from.
 */
package ru.cyritec.payment_forms.databinding;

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

import ru.cyritec.payment_forms.R;

public final class ItemSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemErrorTextView;

  @NonNull
  public final View itemSelectDividerView;

  /**
   * This button is found by ID from the root like every other child, separately from
   * itemSelectRadioGroup.
   */
  @NonNull
  public final AppCompatRadioButton itemSelectNegativeRadioButton;

  @NonNull
  public final AppCompatRadioButton itemSelectPositiveRadioButton;

  @NonNull
  public final RadioGroup itemSelectRadioGroup;

  @NonNull
  public final TextView itemSelectTextView;

  private ItemSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemErrorTextView, @NonNull View itemSelectDividerView,
      @NonNull AppCompatRadioButton itemSelectNegativeRadioButton,
      @NonNull AppCompatRadioButton itemSelectPositiveRadioButton,
      @NonNull RadioGroup itemSelectRadioGroup, @NonNull TextView itemSelectTextView) {
    this.rootView = rootView;
    this.itemErrorTextView = itemErrorTextView;
    this.itemSelectDividerView = itemSelectDividerView;
    this.itemSelectNegativeRadioButton = itemSelectNegativeRadioButton;
    this.itemSelectPositiveRadioButton = itemSelectPositiveRadioButton;
    this.itemSelectRadioGroup = itemSelectRadioGroup;
    this.itemSelectTextView = itemSelectTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block to the exception below, so no partially filled
    // binding can be returned.
    missingId: {
      id = R.id.itemErrorTextView;
      TextView itemErrorTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemErrorTextView == null) {
        break missingId;
      }

      id = R.id.itemSelectDividerView;
      // The divider is kept as a plain View, so no cast is applied and a view of any type with
      // this ID is accepted.
      View itemSelectDividerView = ViewFinder.findChildViewById(id, rootView);
      if (itemSelectDividerView == null) {
        break missingId;
      }

      id = R.id.itemSelectNegativeRadioButton;
      // A view with this ID that is not an AppCompatRadioButton throws ClassCastException here
      // instead of taking the missing-ID path.
      AppCompatRadioButton itemSelectNegativeRadioButton =
          (AppCompatRadioButton) ViewFinder.findChildViewById(id, rootView);
      if (itemSelectNegativeRadioButton == null) {
        break missingId;
      }

      id = R.id.itemSelectPositiveRadioButton;
      AppCompatRadioButton itemSelectPositiveRadioButton =
          (AppCompatRadioButton) ViewFinder.findChildViewById(id, rootView);
      if (itemSelectPositiveRadioButton == null) {
        break missingId;
      }

      id = R.id.itemSelectRadioGroup;
      RadioGroup itemSelectRadioGroup = (RadioGroup) ViewFinder.findChildViewById(id, rootView);
      if (itemSelectRadioGroup == null) {
        break missingId;
      }

      id = R.id.itemSelectTextView;
      TextView itemSelectTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemSelectTextView == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root of another type therefore
      // fails with ClassCastException only once every child is present.
      return new ItemSelectBinding((ConstraintLayout) rootView, itemErrorTextView,
          itemSelectDividerView, itemSelectNegativeRadioButton, itemSelectPositiveRadioButton,
          itemSelectRadioGroup, itemSelectTextView);
    }
    // The order of the checks decides what is reported. If itemErrorTextView and
    // itemSelectRadioGroup are both absent, the first check breaks with id equal to
    // R.id.itemErrorTextView, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is decided separately on the next
    // line.
    View root = inflater.inflate(R.layout.item_select, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
