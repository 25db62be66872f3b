/*
 * Binds the fragment_tsp_list layout to a holder of ten required views: a MotionLayout, a
 * RecyclerView, a progress container, a title text and several images. inflate creates the tree
 * and passes it to bind. bind resolves each child by ID, stops at the first one missing and
 * throws, and otherwise hands everything to the private constructor. Every field, the MotionLayout
 * included, comes from an ID lookup; the root serves only as the search start and as the value
 * getRoot returns.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.sbp.R;

public final class FragmentTspListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivLogo1;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ConstraintLayout textContainer;

  @NonNull
  public final TextView tvToolbarTitle;

  private FragmentTspListBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivAdd, @NonNull ImageView ivBack, @NonNull ImageView ivLogo,
      @NonNull ImageView ivLogo1, @NonNull MotionLayout motionLayout,
      @NonNull RelativeLayout rlProgress, @NonNull RecyclerView rv,
      @NonNull ConstraintLayout textContainer, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.ivLogo1 = ivLogo1;
    this.motionLayout = motionLayout;
    this.rlProgress = rlProgress;
    this.rv = rv;
    this.textContainer = textContainer;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTspListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTspListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attachToRoot false keeps the returned view the layout root, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.fragment_tsp_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTspListBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path after the block can report which ID was
    // missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewFinder.findChildView(R.id.divider, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = (ImageView) ViewFinder.findChildView(R.id.ivAdd, rootView);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewFinder.findChildView(R.id.ivBack, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = (ImageView) ViewFinder.findChildView(R.id.ivLogo, rootView);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivLogo1;
      // ivLogo and ivLogo1 are separate required IDs; a layout with only one of them fails at the
      // missing one.
      ImageView ivLogo1 = (ImageView) ViewFinder.findChildView(R.id.ivLogo1, rootView);
      if (ivLogo1 == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      // A view of the wrong type fails here with ClassCastException; only a null result is
      // reported through the missing-ID path.
      MotionLayout motionLayout = (MotionLayout) ViewFinder.findChildView(R.id.motionLayout, rootView);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildView(R.id.rlProgress, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) ViewFinder.findChildView(R.id.rv, rootView);
      if (rv == null) {
        break missingId;
      }

      id = R.id.textContainer;
      ConstraintLayout textContainer = (ConstraintLayout) ViewFinder.findChildView(R.id.textContainer, rootView);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = (TextView) ViewFinder.findChildView(R.id.tvToolbarTitle, rootView);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null; rootView is cast here, not earlier.
      return new FragmentTspListBinding((ConstraintLayout) rootView, divider, ivAdd, ivBack, ivLogo,
          ivLogo1, motionLayout, rlProgress, rv, textContainer, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout lacking rv passes seven lookups, stops with id equal to R.id.rv, and
    // throws with that name; the views after rv are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
