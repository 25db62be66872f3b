/*
 * Binds the fragment_two_step_auth layout, whose root is a FrameLayout, to typed public fields.
 * These include a PinIndicator, a ProgressBar and two RelativeLayout containers. Both inflate
 * overloads create the view tree and hand it to bind. bind resolves the ten required children by
 * ID in field order and throws NullPointerException naming the first absent one. clMain here is a
 * child found by ID, distinct from the root.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;
import ru.cyritec.mobile.kit.ui.indicator.PinIndicator;

public final class FragmentTwoStepAuthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clProgress;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final PinIndicator pinIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private. bind is the only caller and checks every argument for null first.
   */
  private FragmentTwoStepAuthBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clProgress, @NonNull AppCompatImageView imgClose,
      @NonNull PinIndicator pinIndicator, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlProgress, @NonNull RelativeLayout rlToolbar,
      @NonNull TextView tvContent, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.clMain = clMain;
    this.clProgress = clProgress;
    this.imgClose = imgClose;
    this.pinIndicator = pinIndicator;
    this.progressBar = progressBar;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.tvContent = tvContent;
    this.txtToolbar = txtToolbar;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to FrameLayout for callers.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwoStepAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwoStepAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated root rather than parent, so that root can be
    // bound. parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_two_step_auth, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent here.
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  /**
   * Each step records the ID in id, looks the view up and breaks out of the labeled block on null.
   * The root is never looked up, only cast at construction.
   */
  @NonNull
  public static FragmentTwoStepAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = (AppCompatButton) ViewFinder.findChildView(id, rootView);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.clMain;
      // clMain is resolved by ID as a child, so it is a different view from the FrameLayout root.
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ConstraintLayout clProgress = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.pinIndicator;
      PinIndicator pinIndicator = (PinIndicator) ViewFinder.findChildView(id, rootView);
      if (pinIndicator == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildView(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // The root cast to FrameLayout happens only here, after all ten lookups. A root of another
      // class throws ClassCastException at this point.
      return new FragmentTwoStepAuthBinding((FrameLayout) rootView, btnApply, clMain, clProgress,
          imgClose, pinIndicator, progressBar, rlProgress, rlToolbar, tvContent, txtToolbar);
    }
    // Example: if pinIndicator is missing, the first four lookups succeed, id is
    // R.id.pinIndicator, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
