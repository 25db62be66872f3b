/*
 * Binds the fragment_info_sheet layout to typed fields for its message view, close icon, progress
 * views and info list. An inflate overload builds the view tree and passes it to bind, which can
 * also take a tree made elsewhere. bind looks up the required children in order and throws with
 * the resource name of the first absent one. Otherwise it passes them to the private constructor.
 * The top layout is reachable both through getRoot and as the public clRoot field.
 */
package ru.cyritec.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.cards.R;
import ru.cyritec.mobile.kit.ui.message.BottomMessage;

public final class FragmentInfoSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; clRoot holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomMessage bmMessage;

  /**
   * Not a lookup result: bind casts the top layout and stores it here.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final RecyclerView rvInfo;

  @NonNull
  public final TextView txtAboutTitle;

  private FragmentInfoSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomMessage bmMessage, @NonNull ConstraintLayout clRoot,
      @NonNull AppCompatImageView imgClose, @NonNull LinearLayout llMenu,
      @NonNull FrameLayout progress, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout rlToolbar, @NonNull RecyclerView rvInfo,
      @NonNull TextView txtAboutTitle) {
    this.rootView = rootView;
    this.bmMessage = bmMessage;
    this.clRoot = clRoot;
    this.imgClose = imgClose;
    this.llMenu = llMenu;
    this.progress = progress;
    this.progressBar = progressBar;
    this.rlToolbar = rlToolbar;
    this.rvInfo = rvInfo;
    this.txtAboutTitle = txtAboutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params are generated for the root until it is added to a
   * container.
   */
  @NonNull
  public static FragmentInfoSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout params, since the inflater is told not to attach; the add
   * happens here instead, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentInfoSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_info_sheet, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentInfoSheetBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and reaches the throw with id still set to the failed ID; for
    // example, a null bmMessage lookup leaves id as R.id.bmMessage and no other lookup runs.
    missingId: {
      id = R.id.bmMessage;
      BottomMessage bmMessage = (BottomMessage) ViewFinder.findView(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

      // The cast follows the bmMessage lookup, so a missing bmMessage is reported before a root
      // that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = (FrameLayout) ViewFinder.findView(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findView(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rvInfo;
      RecyclerView rvInfo = (RecyclerView) ViewFinder.findView(id, rootView);
      if (rvInfo == null) {
        break missingId;
      }

      id = R.id.txtAboutTitle;
      TextView txtAboutTitle = (TextView) ViewFinder.findView(id, rootView);
      if (txtAboutTitle == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as clRoot, so getRoot and clRoot return
      // one view.
      return new FragmentInfoSheetBinding((ConstraintLayout) rootView, bmMessage, clRoot, imgClose,
          llMenu, progress, progressBar, rlToolbar, rvInfo, txtAboutTitle);
    }
    // Converts the failed numeric ID into its resource name for the NullPointerException message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
