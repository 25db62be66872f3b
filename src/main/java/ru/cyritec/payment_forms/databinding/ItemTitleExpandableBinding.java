/*
 * Collects the views of the item_title_expandable layout: a title text, an expand image, a status
 * image, two closed-state texts and a divider. The ConstraintLayout root doubles as
 * itemTitleContainerView. Callers get a binding from inflate, which always finishes in bind, or
 * call bind on a tree they already hold. bind resolves the children in the same order as the
 * constructor's parameters and stops at the first one that is missing, so it never returns a
 * partial binding.
 */
package ru.cyritec.payment_forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.payment_forms.R;

public final class ItemTitleExpandableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View closedStateDivider;

  @NonNull
  public final AppCompatImageView imgStatus;

  @NonNull
  public final TextView itemClosedStateSubvalueTextView;

  @NonNull
  public final TextView itemClosedStateValueTextView;

  @NonNull
  public final ImageView itemExpandImageView;

  @NonNull
  public final ConstraintLayout itemTitleContainerView;

  @NonNull
  public final TextView itemTitleTextView;

  private ItemTitleExpandableBinding(@NonNull ConstraintLayout rootView,
      @NonNull View closedStateDivider, @NonNull AppCompatImageView imgStatus,
      @NonNull TextView itemClosedStateSubvalueTextView,
      @NonNull TextView itemClosedStateValueTextView, @NonNull ImageView itemExpandImageView,
      @NonNull ConstraintLayout itemTitleContainerView, @NonNull TextView itemTitleTextView) {
    this.rootView = rootView;
    this.closedStateDivider = closedStateDivider;
    this.imgStatus = imgStatus;
    this.itemClosedStateSubvalueTextView = itemClosedStateSubvalueTextView;
    this.itemClosedStateValueTextView = itemClosedStateValueTextView;
    this.itemExpandImageView = itemExpandImageView;
    this.itemTitleContainerView = itemTitleContainerView;
    this.itemTitleTextView = itemTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleExpandableBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block with id set to the lookup that just returned null. That value
    // feeds the exception message.
    missingId: {
      id = R.id.closedStateDivider;
      // The divider is stored as a plain View, so any view type with this ID is accepted without a
      // cast.
      View closedStateDivider = ViewFinder.findChildViewById(id, rootView);
      if (closedStateDivider == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      AppCompatImageView imgStatus =
          (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.itemClosedStateSubvalueTextView;
      // The subvalue text is checked before the value text, so when both are absent the exception
      // names the subvalue ID.
      TextView itemClosedStateSubvalueTextView =
          (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemClosedStateSubvalueTextView == null) {
        break missingId;
      }

      id = R.id.itemClosedStateValueTextView;
      TextView itemClosedStateValueTextView =
          (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemClosedStateValueTextView == null) {
        break missingId;
      }

      id = R.id.itemExpandImageView;
      // A view with this ID that is not an ImageView throws ClassCastException instead of reaching
      // the missing-ID path.
      ImageView itemExpandImageView = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (itemExpandImageView == null) {
        break missingId;
      }

      // The root itself is reused as the container, so itemTitleContainerView and getRoot() are
      // the same object. A wrong root type fails here only after the five earlier lookups have
      // succeeded.
      ConstraintLayout itemTitleContainerView = (ConstraintLayout) rootView;

      // The title text is the last lookup and is reached only if every earlier child exists.
      id = R.id.itemTitleTextView;
      TextView itemTitleTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemTitleTextView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the lookup order
      // above.
      return new ItemTitleExpandableBinding((ConstraintLayout) rootView, closedStateDivider,
          imgStatus, itemClosedStateSubvalueTextView, itemClosedStateValueTextView,
          itemExpandImageView, itemTitleContainerView, itemTitleTextView);
    }
    // This code is reached only through a break. The message carries the resource name of the
    // child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemTitleExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs, while
    // still using parent for layout params.
    View root = inflater.inflate(R.layout.item_title_expandable, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
}
