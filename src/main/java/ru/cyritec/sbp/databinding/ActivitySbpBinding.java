/*
 * Gives typed access to the views of the activity_sbp layout: a FragmentContainerView, a
 * ProgressFullView and the root. inflate creates the hierarchy and delegates to bind, which
 * resolves both child views by id. bind throws a NullPointerException naming the first id it
 * cannot find.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.progress.ProgressFullView;
import ru.cyritec.sbp.R;

public final class ActivitySbpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView navContaner;

  @NonNull
  public final ProgressFullView progress;

  private ActivitySbpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FragmentContainerView navContaner,
      @NonNull ProgressFullView progress) {
    this.rootView = rootView;
    this.container = container;
    this.navContaner = navContaner;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySbpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySbpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; that happens below only when requested, and a
    // null parent with attachToParent true fails with NullPointerException.
    View root = inflater.inflate(R.layout.activity_sbp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySbpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Looked up before progress, so if both are missing the error names navContaner.
      id = R.id.navContaner;
      FragmentContainerView navContaner = (FragmentContainerView) ViewFinder.findView(id, rootView);
      if (navContaner == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressFullView progress = (ProgressFullView) ViewFinder.findView(id, rootView);
      if (progress == null) {
        break missingId;
      }

      return new ActivitySbpBinding((ConstraintLayout) rootView, container, navContaner, progress);
    }
    // Reached only through a break, when id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
