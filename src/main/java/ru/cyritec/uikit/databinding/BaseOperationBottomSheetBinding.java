/*
 * Binds the base_operation_bottom_sheet layout to typed fields so callers can reach its views
 * without looking them up again. Either inflate overload inflates the layout and passes the
 * resulting root to bind. bind finds thirteen children by ID, casts each one to its declared type
 * and hands them to the private constructor, so every instance holds all its views non-null. The
 * root itself is stored twice, privately for getRoot and publicly as rootView. A layout that lacks
 * any of these IDs makes bind throw instead of returning a partial binding.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.layouts.EFormSwipeLayout;
import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.uikit.R;

public final class BaseOperationBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root here and to the public rootView field, so
   * both refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final BottomMessage bmMessage;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final ConstraintLayout clProgress;

  @NonNull
  public final RecyclerView contentView;

  @NonNull
  public final FrameLayout flMessage;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final View imgWhiteBg;

  @NonNull
  public final ImageView ivDash;

  @NonNull
  public final FrameLayout llHeader;

  @NonNull
  public final EFormSwipeLayout motionLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not a looked-up child: bind fills this with the root view itself.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View sepButton;

  @NonNull
  public final View touchOutside;

  private BaseOperationBottomSheetBinding(@NonNull ConstraintLayout rootView_,
      @NonNull BottomMessage bmMessage, @NonNull FrameLayout buttonContainer,
      @NonNull ConstraintLayout clProgress, @NonNull RecyclerView contentView,
      @NonNull FrameLayout flMessage, @NonNull View headerBackground, @NonNull View imgWhiteBg,
      @NonNull ImageView ivDash, @NonNull FrameLayout llHeader,
      @NonNull EFormSwipeLayout motionLayout, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout rootView, @NonNull View sepButton, @NonNull View touchOutside) {
    this.rootView_ = rootView_;
    this.bmMessage = bmMessage;
    this.buttonContainer = buttonContainer;
    this.clProgress = clProgress;
    this.contentView = contentView;
    this.flMessage = flMessage;
    this.headerBackground = headerBackground;
    this.imgWhiteBg = imgWhiteBg;
    this.ivDash = ivDash;
    this.llHeader = llHeader;
    this.motionLayout = motionLayout;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.sepButton = sepButton;
    this.touchOutside = touchOutside;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BaseOperationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent type to build layout params from, so the root's
    // layout_ attributes are ignored until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseOperationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params fit its type; attaching is done below, so the
    // inflated root is returned either way. When attachToParent is true the parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.base_operation_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseOperationBottomSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from this labeled block skips the return below and leaves id holding the ID of the
    // view that was not found.
    missingId: {
      id = R.id.bmMessage;
      // The cast assumes the view under this ID has the declared type; a view of another type
      // makes it throw ClassCastException instead of being reported as missing.
      BottomMessage bmMessage = (BottomMessage) ViewFinder.findOptionalView(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      FrameLayout buttonContainer = (FrameLayout) ViewFinder.findOptionalView(id, rootView);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ConstraintLayout clProgress = (ConstraintLayout) ViewFinder.findOptionalView(id, rootView);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.contentView;
      RecyclerView contentView = (RecyclerView) ViewFinder.findOptionalView(id, rootView);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.flMessage;
      FrameLayout flMessage = (FrameLayout) ViewFinder.findOptionalView(id, rootView);
      if (flMessage == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      View headerBackground = ViewFinder.findOptionalView(id, rootView);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.imgWhiteBg;
      View imgWhiteBg = ViewFinder.findOptionalView(id, rootView);
      if (imgWhiteBg == null) {
        break missingId;
      }

      id = R.id.ivDash;
      ImageView ivDash = (ImageView) ViewFinder.findOptionalView(id, rootView);
      if (ivDash == null) {
        break missingId;
      }

      id = R.id.llHeader;
      FrameLayout llHeader = (FrameLayout) ViewFinder.findOptionalView(id, rootView);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      EFormSwipeLayout motionLayout = (EFormSwipeLayout) ViewFinder.findOptionalView(id, rootView);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findOptionalView(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws; it is cast again below for
      // the constructor's first argument.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.sepButton;
      View sepButton = ViewFinder.findOptionalView(id, rootView);
      if (sepButton == null) {
        break missingId;
      }

      id = R.id.touchOutside;
      View touchOutside = ViewFinder.findOptionalView(id, rootView);
      if (touchOutside == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new BaseOperationBottomSheetBinding((ConstraintLayout) rootView, bmMessage,
          buttonContainer, clProgress, contentView, flMessage, headerBackground, imgWhiteBg, ivDash,
          llHeader, motionLayout, progressBar, rootView1, sepButton, touchOutside);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, if only
    // touchOutside were absent, every earlier check passes, id ends as R.id.touchOutside, and the
    // message ends with id/touchOutside.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
