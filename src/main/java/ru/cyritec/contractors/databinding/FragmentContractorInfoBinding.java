/*
 * Binds the fragment_contractor_info layout: inflate builds the view tree, and bind finds four
 * child views by id, in order, before building the instance. The root is stored twice, privately
 * as root for getRoot and publicly as rootView, and both hold the same ConstraintLayout. A child
 * id that resolves to null makes bind throw a NullPointerException naming that id.
 */
package ru.cyritec.contractors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.contractors.R;
import ru.cyritec.mobile.kit.ui.progress.ProgressFullView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FragmentContractorInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final AppCompatImageView createShadow;

  @NonNull
  public final ProgressFullView progress;

  /**
   * Despite its name, this public field is the root rather than a child found by id; it is the
   * same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvInfo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The first and fifth arguments receive the same view from bind.
   */
  private FragmentContractorInfoBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton btnAction, @NonNull AppCompatImageView createShadow,
      @NonNull ProgressFullView progress, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvInfo, @NonNull Toolbar toolbar) {
    this.root = root;
    this.btnAction = btnAction;
    this.createShadow = createShadow;
    this.progress = progress;
    this.rootView = rootView;
    this.rvInfo = rvInfo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentContractorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContractorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching is controlled by attachToParent below, while
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_contractor_info, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this line throws before any lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContractorInfoBinding bind(@NonNull View rootView) {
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

      id = R.id.progress;
      ProgressFullView progress = (ProgressFullView) ViewFinder.findView(id, rootView);
      if (progress == null) {
        break missingId;
      }

      // The root is cast between lookups. A root of another type throws ClassCastException here,
      // after btnAction, createShadow and progress were found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.rvInfo;
      RecyclerView rvInfo = (RecyclerView) ViewFinder.findView(id, rootView);
      if (rvInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // (ConstraintLayout) rootView and rootView_ are the same object: the first fills the private
      // root and the second fills the public rootView.
      return new FragmentContractorInfoBinding((ConstraintLayout) rootView, btnAction, createShadow,
          progress, rootView_, rvInfo, toolbar);
    }
    // id still holds the failed lookup, so a missing toolbar yields a message ending in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
