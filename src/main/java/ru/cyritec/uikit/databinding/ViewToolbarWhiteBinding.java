/*
 * Gives typed access to the views of the view_toolbar_white layout: two image views, a divider
 * view and two text views. inflate builds the tree from that layout and passes its root to bind.
 * bind looks each child up by id through ViewFinder and wraps them with the root only when all
 * five are found. A lookup that returns null ends bind with a NullPointerException naming that id.
 * The root is kept only in the private field behind getRoot.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewToolbarWhiteBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout when building the binding, so
   * another root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bntRight;

  @NonNull
  public final AppCompatImageView btnLeft;

  /**
   * Found only by id and typed as plain View, so a view of any class with that id passes bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView toolbarSubTitle;

  @NonNull
  public final TextView toolbarTitle;

  private ViewToolbarWhiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bntRight, @NonNull AppCompatImageView btnLeft,
      @NonNull View divider, @NonNull TextView toolbarSubTitle, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.bntRight = bntRight;
    this.btnLeft = btnLeft;
    this.divider = divider;
    this.toolbarSubTitle = toolbarSubTitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params. The root is attached below when attachToParent
    // is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_toolbar_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarWhiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks here with id still naming that view. Checks run bntRight, btnLeft,
    // divider, toolbarSubTitle, toolbarTitle, so the first missing one in that order is the one
    // reported.
    missingId: {
      id = R.id.bntRight;
      AppCompatImageView bntRight = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (bntRight == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      AppCompatImageView btnLeft = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewFinder.find(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.toolbarSubTitle;
      TextView toolbarSubTitle = (TextView) ViewFinder.find(id, rootView);
      if (toolbarSubTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) ViewFinder.find(id, rootView);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed. A missing child is therefore
      // reported before a wrong root type is.
      return new ViewToolbarWhiteBinding((ConstraintLayout) rootView, bntRight, btnLeft, divider,
          toolbarSubTitle, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
