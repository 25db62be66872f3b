/*
 * Binds the views of the fragment_contractor_card layout to typed fields, so callers can reach
 * them without looking them up. Either inflate overload creates the layout and hands its root to
 * bind. bind looks up nineteen child views by id in a fixed order, casts each one to its declared
 * type, and passes them with the root to the private constructor. A binding is built complete or
 * not at all: the first id that finds nothing stops the lookups and is reported in a
 * NullPointerException. Every field is final and keeps the view found at bind time.
 */
package ru.cyritec.contractors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.contractors.R;
import ru.cyritec.mobile.kit.ui.buttons.ListButton;

public final class FragmentContractorCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLight;

  @NonNull
  public final CardView cvLight;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ListButton lbFavorite;

  @NonNull
  public final ListButton lbInfo;

  @NonNull
  public final View listDivider;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ProgressBar pBar;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final NestedScrollView rv;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final ConstraintLayout textContainer;

  @NonNull
  public final TextView tvLight;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final View viewBackground;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * child for null. It stores the references as given, with no further checks.
   */
  private FragmentContractorCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLight, @NonNull CardView cvLight, @NonNull View divider,
      @NonNull ImageView ivBack, @NonNull ImageView ivLight, @NonNull ImageView ivMenu,
      @NonNull ListButton lbFavorite, @NonNull ListButton lbInfo, @NonNull View listDivider,
      @NonNull MotionLayout motionLayout, @NonNull ProgressBar pBar,
      @NonNull RelativeLayout rlProgress, @NonNull NestedScrollView rv, @NonNull RecyclerView rvData,
      @NonNull ConstraintLayout textContainer, @NonNull TextView tvLight, @NonNull TextView tvName,
      @NonNull TextView tvToolbarTitle, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.clLight = clLight;
    this.cvLight = cvLight;
    this.divider = divider;
    this.ivBack = ivBack;
    this.ivLight = ivLight;
    this.ivMenu = ivMenu;
    this.lbFavorite = lbFavorite;
    this.lbInfo = lbInfo;
    this.listDivider = listDivider;
    this.motionLayout = motionLayout;
    this.pBar = pBar;
    this.rlProgress = rlProgress;
    this.rv = rv;
    this.rvData = rvData;
    this.textContainer = textContainer;
    this.tvLight = tvLight;
    this.tvName = tvName;
    this.tvToolbarTitle = tvToolbarTitle;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContractorCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContractorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent is still
    // passed so the root gets layout params suited to it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_contractor_card, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true; with a null parent this line
      // throws before bind runs.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws while the root is already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentContractorCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If both ivBack and tvName were
      // absent, only ivBack would be named in the error.
      id = R.id.clLight;
      // The cast is applied before the null check. A view with this id but of another type throws
      // ClassCastException here rather than taking the missing-view path; a null result passes
      // through the cast unchanged.
      ConstraintLayout clLight = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (clLight == null) {
        break missingId;
      }

      id = R.id.cvLight;
      CardView cvLight = (CardView) ViewFinder.findView(id, rootView);
      if (cvLight == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so any widget under this id is accepted; only its absence fails.
      View divider = ViewFinder.findView(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewFinder.findView(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLight;
      ImageView ivLight = (ImageView) ViewFinder.findView(id, rootView);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = (ImageView) ViewFinder.findView(id, rootView);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.lbFavorite;
      ListButton lbFavorite = (ListButton) ViewFinder.findView(id, rootView);
      if (lbFavorite == null) {
        break missingId;
      }

      id = R.id.lbInfo;
      ListButton lbInfo = (ListButton) ViewFinder.findView(id, rootView);
      if (lbInfo == null) {
        break missingId;
      }

      id = R.id.listDivider;
      View listDivider = ViewFinder.findView(id, rootView);
      if (listDivider == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      MotionLayout motionLayout = (MotionLayout) ViewFinder.findView(id, rootView);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.pBar;
      ProgressBar pBar = (ProgressBar) ViewFinder.findView(id, rootView);
      if (pBar == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findView(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rv;
      // rv is cast to NestedScrollView, so a view of any other class under R.id.rv throws
      // ClassCastException.
      NestedScrollView rv = (NestedScrollView) ViewFinder.findView(id, rootView);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = (RecyclerView) ViewFinder.findView(id, rootView);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.textContainer;
      ConstraintLayout textContainer = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.tvLight;
      TextView tvLight = (TextView) ViewFinder.findView(id, rootView);
      if (tvLight == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewFinder.findView(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = (TextView) ViewFinder.findView(id, rootView);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      // This is the last check. Reaching its end means all nineteen lookups returned non-null.
      View viewBackground = ViewFinder.findView(id, rootView);
      if (viewBackground == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type is detected only after every child
      // was found.
      return new FragmentContractorCardBinding((ConstraintLayout) rootView, clLight, cvLight,
          divider, ivBack, ivLight, ivMenu, lbFavorite, lbInfo, listDivider, motionLayout, pBar,
          rlProgress, rv, rvData, textContainer, tvLight, tvName, tvToolbarTitle, viewBackground);
    }
    // id still holds the value of the failed lookup. getResourceName turns it into the
    // package:type/entry form, such as a name ending in id/tvName for the tvName check, and throws
    // Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for any missing view; nothing is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
