/*
 * Gives typed access to the views of the fragment_register_landing layout. inflate creates the
 * tree, and bind checks eight ids in a fixed order. bind returns a binding only when all of them
 * resolve; otherwise it throws a NullPointerException naming the first id that was missing.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.sbp.R;

public final class FragmentRegisterLandingBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; getRoot() returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final Guideline guidelineBottomBackground;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoAccounts;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only from bind, so no argument is ever null.
   */
  private FragmentRegisterLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRegister, @NonNull Guideline guidelineBottomBackground,
      @NonNull ImageView ivLogo, @NonNull ScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull TextView tvNoAccounts, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.guidelineBottomBackground = guidelineBottomBackground;
    this.ivLogo = ivLogo;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvNoAccounts = tvNoAccounts;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, and attaching is done by
    // addView below. attachToParent true with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_register_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterLandingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id it failed on.
    int id;
    missingId: {
      // Setting id before each lookup keeps it pointing at the view being checked, which is the
      // one reported if the check breaks.
      id = R.id.btnRegister;
      AppCompatButton btnRegister = ViewFinder.find(id, rootView);
      if (btnRegister == null) {
        break missingId;
      }

      // The resource id is guideline_bottom_background while the field is camel case, so a failure
      // message shows the underscore form.
      id = R.id.guideline_bottom_background;
      Guideline guidelineBottomBackground = ViewFinder.find(id, rootView);
      if (guidelineBottomBackground == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewFinder.find(id, rootView);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewFinder.find(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.find(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNoAccounts;
      TextView tvNoAccounts = ViewFinder.find(id, rootView);
      if (tvNoAccounts == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewFinder.find(id, rootView);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewFinder.find(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a non-ConstraintLayout root
      // throws ClassCastException rather than the missing-view exception.
      return new FragmentRegisterLandingBinding((ConstraintLayout) rootView, btnRegister,
          guidelineBottomBackground, ivLogo, scrollView, toolbar, tvNoAccounts, tvSubtitle,
          tvTitle);
    }
    // Only reached by a break. The message names the first missing view in field order, for
    // example btnRegister before toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
