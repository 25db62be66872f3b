/*
 * Gives typed access to the views of the fragment_account_info_sheet layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate that layout without attaching it and call bind.
 * bind looks up each required child in order and builds the instance only when all of them are
 * found. If one is missing, it throws a NullPointerException naming the first absent ID. The
 * fields are final and are set once in the private constructor.
 */
package ru.cyritec.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.account.R;
import ru.cyritec.mobile.kit.ui.message.BottomMessage;

public final class FragmentAccountInfoSheetBinding implements ViewBinding {
  /**
   * Same object as clRoot, because bind passes the cast root for both; getRoot() exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomMessage bmMessage;

  @NonNull
  public final AppCompatButton btnShare;

  @NonNull
  public final FrameLayout clButtons;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView createShadow;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final ImageView ivQR;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ConstraintLayout progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final RecyclerView rvInfo;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Reached only from bind after every lookup succeeded, so each argument is non-null; it only
   * copies them into fields.
   */
  private FragmentAccountInfoSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomMessage bmMessage, @NonNull AppCompatButton btnShare,
      @NonNull FrameLayout clButtons, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView createShadow,
      @NonNull AppCompatImageView imgClose, @NonNull ImageView ivQR,
      @NonNull LinearLayout llContent, @NonNull ConstraintLayout progress,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout rlToolbar,
      @NonNull RecyclerView rvInfo, @NonNull NestedScrollView scrollView,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.bmMessage = bmMessage;
    this.btnShare = btnShare;
    this.clButtons = clButtons;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.createShadow = createShadow;
    this.imgClose = imgClose;
    this.ivQR = ivQR;
    this.llContent = llContent;
    this.progress = progress;
    this.progressBar = progressBar;
    this.rlToolbar = rlToolbar;
    this.rvInfo = rvInfo;
    this.scrollView = scrollView;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the root is neither given parent layout params nor
   * attached.
   */
  @NonNull
  public static FragmentAccountInfoSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountInfoSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so inflate returns the sheet root
    // itself; a non-null parent only supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_account_info_sheet, parent, false);
    if (attachToParent) {
      // parent must not be null on this path, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order sets which ID the error names: with ivQR and rvInfo both missing, ivQR is
   * reported because it is checked first. Each found view is cast to its declared type, so a view
   * with the right ID but a different class throws ClassCastException instead of the missing-ID
   * message.
   */
  @NonNull
  public static FragmentAccountInfoSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the failure message can name the missing view.
    int id;
    // A break carries control to the code after the block with id holding the ID that failed; the
    // return inside the block is the only success exit.
    missingId: {
      id = R.id.bmMessage;
      BottomMessage bmMessage = (BottomMessage) ViewFinder.findChildView(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

      id = R.id.btnShare;
      AppCompatButton btnShare = (AppCompatButton) ViewFinder.findChildView(id, rootView);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.clButtons;
      FrameLayout clButtons = (FrameLayout) ViewFinder.findChildView(id, rootView);
      if (clButtons == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      // clRoot is the root itself and needs no lookup, so it never triggers the missing-view path.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.createShadow;
      // createShadow must be an AppCompatImageView; a plain ImageView under this ID would fail the
      // cast.
      AppCompatImageView createShadow = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (createShadow == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ivQR;
      ImageView ivQR = (ImageView) ViewFinder.findChildView(id, rootView);
      if (ivQR == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.progress;
      ConstraintLayout progress = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildView(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rvInfo;
      RecyclerView rvInfo = (RecyclerView) ViewFinder.findChildView(id, rootView);
      if (rvInfo == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildView(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // The root is cast again for rootView, the same object already held as clRoot.
      return new FragmentAccountInfoSheetBinding((ConstraintLayout) rootView, bmMessage, btnShare,
          clButtons, clContent, clRoot, createShadow, imgClose, ivQR, llContent, progress,
          progressBar, rlToolbar, rvInfo, scrollView, txtToolbar);
    }
    // Converts the last attempted ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
