/*
 * Wraps the views of the fragment_subscribes layout in typed final fields. Inflation goes through
 * inflate, which passes the new root to bind; bind can also be called on a root the caller already
 * inflated. bind finds the required views in a fixed order, throws naming the first one absent,
 * and otherwise constructs the binding. The root ConstraintLayout is kept in two fields that refer
 * to the same object.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.progress.ProgressKeyView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.paycontrol.R;

public final class FragmentSubscribesBinding implements ViewBinding {
  /**
   * Backs getRoot; bind stores the same ConstraintLayout in the public rootView field as well.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final BottomMessage bmMessage;

  @NonNull
  public final Button btnAddKey;

  @NonNull
  public final ConstraintLayout emptyContainer;

  /**
   * A ConstraintLayout Guideline is an invisible positioning helper that other widgets constrain
   * to.
   */
  @NonNull
  public final Guideline glBody;

  @NonNull
  public final AppCompatImageView imgLogo;

  @NonNull
  public final ProgressKeyView rlProgress;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContentEmpty;

  @NonNull
  public final TextView tvTitleEmpty;

  /**
   * Private and reached only from bind once every lookup has returned a view, so each field holds
   * a non-null reference.
   */
  private FragmentSubscribesBinding(@NonNull ConstraintLayout rootView_,
      @NonNull BottomMessage bmMessage, @NonNull Button btnAddKey,
      @NonNull ConstraintLayout emptyContainer, @NonNull Guideline glBody,
      @NonNull AppCompatImageView imgLogo, @NonNull ProgressKeyView rlProgress,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView rvMain, @NonNull Toolbar toolbar,
      @NonNull TextView tvContentEmpty, @NonNull TextView tvTitleEmpty) {
    this.rootView_ = rootView_;
    this.bmMessage = bmMessage;
    this.btnAddKey = btnAddKey;
    this.emptyContainer = emptyContainer;
    this.glBody = glBody;
    this.imgLogo = imgLogo;
    this.rlProgress = rlProgress;
    this.rootView = rootView;
    this.rvMain = rvMain;
    this.toolbar = toolbar;
    this.tvContentEmpty = tvContentEmpty;
    this.tvTitleEmpty = tvTitleEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentSubscribesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes layout params. Attaching happens
    // through addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscribes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscribesBinding bind(@NonNull View rootView) {
    // The first required view that is missing leaves the block; its id is reported below.
    int id;
    missingId: {
      // id is updated before every lookup, so the value left after a break is the id of the view
      // that was not found; only the first missing view in this order is reported.
      id = R.id.bmMessage;
      // If a view with this id exists but is not a BottomMessage, the cast throws
      // ClassCastException rather than reaching the missing-view message.
      BottomMessage bmMessage = (BottomMessage) ViewFinder.findView(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

      id = R.id.btnAddKey;
      Button btnAddKey = (Button) ViewFinder.findView(id, rootView);
      if (btnAddKey == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      ConstraintLayout emptyContainer = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.glBody;
      Guideline glBody = (Guideline) ViewFinder.findView(id, rootView);
      if (glBody == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      AppCompatImageView imgLogo = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      ProgressKeyView rlProgress = (ProgressKeyView) ViewFinder.findView(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      // The root itself is cast; a non-ConstraintLayout root throws ClassCastException at this
      // point, after six lookups have passed.
      ConstraintLayout rootViewLayout = (ConstraintLayout) rootView;

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findView(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContentEmpty;
      TextView tvContentEmpty = (TextView) ViewFinder.findView(id, rootView);
      if (tvContentEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitleEmpty;
      TextView tvTitleEmpty = (TextView) ViewFinder.findView(id, rootView);
      if (tvTitleEmpty == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeeded; rootViewLayout is passed for both root
      // parameters.
      return new FragmentSubscribesBinding(rootViewLayout, bmMessage, btnAddKey,
          emptyContainer, glBody, imgLogo, rlProgress, rootViewLayout, rvMain, toolbar,
          tvContentEmpty, tvTitleEmpty);
    }
    // Converts the integer id into its full resource name, so the exception identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
