/*
 * Binds the fragment_contractors_settings_sheet layout to typed fields. inflate creates the view
 * tree, attaches it when asked, and passes the root to bind. bind looks up nine child views by id
 * in a fixed order and casts each to its declared type. Only when all are found does it cast the
 * root and call the private constructor; otherwise the first missing id is reported in a
 * NullPointerException.
 */
package ru.cyritec.contractors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.contractors.R;

public final class FragmentContractorsSettingsSheetBinding implements ViewBinding {
  /**
   * This is the private root returned by getRoot, cast to ConstraintLayout only after every child
   * lookup succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final AppCompatImageView createShadow;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Typed FrameLayout under the id progress; progressBar is a separate ProgressBar with its own
   * id.
   */
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Plain View, so any widget under this id is accepted.
   */
  @NonNull
  public final View switchDivider;

  @NonNull
  public final SwitchCompat switchOperations;

  @NonNull
  public final SwitchCompat switchPayments;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so every instance comes from bind with all nine children already
   * checked for null.
   */
  private FragmentContractorsSettingsSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAction, @NonNull AppCompatImageView createShadow,
      @NonNull AppCompatImageView ivClose, @NonNull FrameLayout progress,
      @NonNull ProgressBar progressBar, @NonNull View switchDivider,
      @NonNull SwitchCompat switchOperations, @NonNull SwitchCompat switchPayments,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.createShadow = createShadow;
    this.ivClose = ivClose;
    this.progress = progress;
    this.progressBar = progressBar;
    this.switchDivider = switchDivider;
    this.switchOperations = switchOperations;
    this.switchPayments = switchPayments;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root exactly as bind received it.
    return rootView;
  }

  @NonNull
  public static FragmentContractorsSettingsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContractorsSettingsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and parent is used only for the root's layout params. Attaching is
    // done explicitly below.
    View root = inflater.inflate(R.layout.fragment_contractors_settings_sheet, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContractorsSettingsSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups stop at the first null, so only the earliest missing id in this order is reported.
      id = R.id.btnAction;
      AppCompatButton btnAction = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.createShadow;
      AppCompatImageView createShadow = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (createShadow == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.progress;
      // A view under R.id.progress that is not a FrameLayout throws ClassCastException here rather
      // than the missing-view error.
      FrameLayout progress = (FrameLayout) ViewFinder.findView(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findView(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.switchDivider;
      View switchDivider = ViewFinder.findView(id, rootView);
      if (switchDivider == null) {
        break missingId;
      }

      // The two switch lookups are independent; switchOperations is checked first, so it is named
      // if both are absent.
      id = R.id.switchOperations;
      SwitchCompat switchOperations = (SwitchCompat) ViewFinder.findView(id, rootView);
      if (switchOperations == null) {
        break missingId;
      }

      id = R.id.switchPayments;
      SwitchCompat switchPayments = (SwitchCompat) ViewFinder.findView(id, rootView);
      if (switchPayments == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout fails only after all
      // nine children were found.
      return new FragmentContractorsSettingsSheetBinding((ConstraintLayout) rootView, btnAction,
          createShadow, ivClose, progress, progressBar, switchDivider, switchOperations,
          switchPayments, tvTitle);
    }
    // id keeps the value of the failed check, so a missing tvTitle yields a name ending in
    // id/tvTitle. getResourceName throws Resources.NotFoundException for an id with no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
