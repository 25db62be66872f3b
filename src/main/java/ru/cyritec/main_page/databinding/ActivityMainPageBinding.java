/*
 * Binds the views of the activity_main_page layout to typed fields. inflate builds the layout and
 * hands its root to bind. bind looks up each required child by id, casts it to its expected class
 * and wraps the included custom bar in a CompanyActionBarBinding. If any lookup fails it throws,
 * so no partly filled binding is ever returned. getRoot returns the same root view that bind
 * received.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.main_page.R;
import ru.cyritec.mobile.kit.ui.progress.ProgressFullView;
import ru.cyritec.mobile.kit.ui.step_progress.LineProgressView;

public final class ActivityMainPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clProgress;

  /**
   * Built by CompanyActionBarBinding.bind from the included view, so that bar's own required
   * children are checked too.
   */
  @NonNull
  public final CompanyActionBarBinding customBar;

  @NonNull
  public final ConstraintLayout extraProgress;

  @NonNull
  public final LineProgressView lpvMain;

  @NonNull
  public final ConstraintLayout mainConstraint;

  @NonNull
  public final FragmentContainerView navBaseHostFragment;

  @NonNull
  public final ProgressFullView rlProgressRoot;

  private ActivityMainPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProgress, @NonNull CompanyActionBarBinding customBar,
      @NonNull ConstraintLayout extraProgress, @NonNull LineProgressView lpvMain,
      @NonNull ConstraintLayout mainConstraint, @NonNull FragmentContainerView navBaseHostFragment,
      @NonNull ProgressFullView rlProgressRoot) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.customBar = customBar;
    this.extraProgress = extraProgress;
    this.lpvMain = lpvMain;
    this.mainConstraint = mainConstraint;
    this.navBaseHostFragment = navBaseHostFragment;
    this.rlProgressRoot = rlProgressRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; it is added with addView afterwards, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clProgress;
      // findChildViewById searches below rootView. A match of the wrong class throws
      // ClassCastException at this cast instead of the missing-view exception.
      ConstraintLayout clProgress = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.customBar;
      View customBar_ = ViewBindings.findChildViewById(rootView, id);
      if (customBar_ == null) {
        break missingId;
      }
      // The bar's bind may throw its own missing-view exception, naming an id from the
      // company_action_bar layout.
      CompanyActionBarBinding customBar = CompanyActionBarBinding.bind(customBar_);

      id = R.id.extraProgress;
      ConstraintLayout extraProgress = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (extraProgress == null) {
        break missingId;
      }

      id = R.id.lpvMain;
      LineProgressView lpvMain = (LineProgressView) ViewBindings.findChildViewById(rootView, id);
      if (lpvMain == null) {
        break missingId;
      }

      // Taken from the root without a lookup and with id left unchanged, so mainConstraint can
      // never be the view reported missing.
      ConstraintLayout mainConstraint = (ConstraintLayout) rootView;
      id = R.id.nav_base_host_fragment;
      FragmentContainerView navBaseHostFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (navBaseHostFragment == null) {
        break missingId;
      }

      id = R.id.rlProgressRoot;
      ProgressFullView rlProgressRoot = (ProgressFullView) ViewBindings.findChildViewById(rootView, id);
      if (rlProgressRoot == null) {
        break missingId;
      }

      return new ActivityMainPageBinding((ConstraintLayout) rootView, clProgress, customBar,
          extraProgress, lpvMain, mainConstraint, navBaseHostFragment, rlProgressRoot);
    }
    // Reached only through a break, so id holds the failed lookup. getResourceName turns it into a
    // readable name, such as lpvMain, instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
