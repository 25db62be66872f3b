/*
 * Wraps the bottom message info layout (a ConstraintLayout root with a close button, a close
 * image, a title container, and title and details text) so callers reach each child through a
 * typed final field. Callers either use one of the inflate overloads, which always end in bind, or
 * pass an already inflated view straight to bind. bind looks up every child by id on the given
 * root and builds the binding only when all five are found. Otherwise it throws with the resource
 * name of the first missing id.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewBottomMessageInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCloseView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvTitle;

  private ViewBottomMessageInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCloseView, @NonNull AppCompatImageView imgClose,
      @NonNull LinearLayout llTitleContainer, @NonNull TextView tvDetails,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCloseView = btnCloseView;
    this.imgClose = imgClose;
    this.llTitleContainer = llTitleContainer;
    this.tvDetails = tvDetails;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomMessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, so the root comes
    // back detached and without parent-derived params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params of the parent's type.
    // Attaching is always left to the explicit addView below, so attachToParent set to true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_bottom_message_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomMessageInfoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id in id, so after a break id names exactly the view that was
    // not found. Lookups run in field order, so if imgClose and tvTitle are both absent, the
    // message names imgClose.
    missingId: {
      id = R.id.btnCloseView;
      AppCompatButton btnCloseView = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnCloseView == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.llTitleContainer;
      LinearLayout llTitleContainer = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast assumes the layout root is
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new ViewBottomMessageInfoBinding((ConstraintLayout) rootView, btnCloseView, imgClose,
          llTitleContainer, tvDetails, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
