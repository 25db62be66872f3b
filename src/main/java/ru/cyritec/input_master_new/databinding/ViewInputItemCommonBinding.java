/*
 * Keeps typed references to the common input item layout. Its children include an
 * AppCompatEditText, a length counter, an error text and two ImageViews. Both inflate overloads
 * end in bind, which checks nine required children one by one. The first absent child aborts
 * binding with an exception naming its id, so a returned holder always has every field set. The
 * root ConstraintLayout is private and reachable only through getRoot.
 */
package ru.cyritec.input_master_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.input_master_new.R;

public final class ViewInputItemCommonBinding implements ViewBinding {
  /**
   * Stored from the cast rootView argument in bind. getRoot returns exactly this object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView error;

  @NonNull
  public final ConstraintLayout headerContent;

  /**
   * Typed as AppCompatEditText, so the layout must declare that class or a subclass at this id for
   * bind to succeed.
   */
  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final View itemDividerView;

  @NonNull
  public final ImageView itemValueImageView;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView lengthCounter;

  @NonNull
  public final TextView title;

  /**
   * Receives views that bind has already checked for null. The argument order must match the one
   * bind uses when it calls this constructor.
   */
  private ViewInputItemCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView error,
      @NonNull ConstraintLayout headerContent, @NonNull AppCompatEditText input,
      @NonNull View itemDividerView, @NonNull ImageView itemValueImageView,
      @NonNull ImageView ivClear, @NonNull TextView lengthCounter, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.error = error;
    this.headerContent = headerContent;
    this.input = input;
    this.itemDividerView = itemDividerView;
    this.itemValueImageView = itemValueImageView;
    this.ivClear = ivClear;
    this.lengthCounter = lengthCounter;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent and nothing is attached.
   */
  @NonNull
  public static ViewInputItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_input_item_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputItemCommonBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups, each storing its id first, so a break carries that id to the error path. For
    // example, if description, error and headerContent are found but input is absent, id is
    // R.id.input when the block exits and no later view is looked up.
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
      AppCompatEditText input = (AppCompatEditText) ViewFinder.findChildViewById(id, rootView);
      if (input == null) {
        break missingId;
      }

      id = R.id.itemDividerView;
      View itemDividerView = ViewFinder.findChildViewById(id, rootView);
      if (itemDividerView == null) {
        break missingId;
      }

      id = R.id.itemValueImageView;
      // itemValueImageView and ivClear are separate required children, so finding one does not
      // satisfy the other.
      ImageView itemValueImageView = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (itemValueImageView == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.lengthCounter;
      TextView lengthCounter = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lengthCounter == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      // Reached only with all nine children found. Only here is rootView cast, so a root that is
      // not a ConstraintLayout throws ClassCastException after the lookups succeed.
      return new ViewInputItemCommonBinding((ConstraintLayout) rootView, description, error,
          headerContent, input, itemDividerView, itemValueImageView, ivClear, lengthCounter,
          title);
    }
    // Converts the failing id to its resource name so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
