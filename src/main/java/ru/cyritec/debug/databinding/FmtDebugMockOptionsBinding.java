/*
 * Holds typed references to the fmt_debug_mock_options layout: a ConstraintLayout root with a
 * divider, a full-screen progress view, two lists and a toolbar. inflate builds the root
 * unattached and passes it to bind, adding it to the parent first if asked. bind resolves the five
 * children by id in order and throws for the first one it cannot find, so a returned binding has
 * all fields set.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;
import ru.cyritec.mobile.kit.ui.progress.ProgressFullView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FmtDebugMockOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ProgressFullView progress;

  @NonNull
  public final RecyclerView rvMockSections;

  @NonNull
  public final RecyclerView rvMocks;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; instances are only created by bind once every view has been found.
   */
  private FmtDebugMockOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ProgressFullView progress, @NonNull RecyclerView rvMockSections,
      @NonNull RecyclerView rvMocks, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.progress = progress;
    this.rvMockSections = rvMockSections;
    this.rvMocks = rvMocks;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtDebugMockOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving the root detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtDebugMockOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so it returns the layout root for bind; if
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fmt_debug_mock_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtDebugMockOptionsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up at each step, so after a break it names the missing view.
    missingId: {
      id = R.id.divider;
      // No cast here: any View type with this id is accepted as the divider.
      View divider = ViewFinder.find(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progress;
      // Needs the view with this id to be a ProgressFullView, or the cast throws
      // ClassCastException.
      ProgressFullView progress = (ProgressFullView) ViewFinder.find(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvMockSections;
      RecyclerView rvMockSections = (RecyclerView) ViewFinder.find(id, rootView);
      if (rvMockSections == null) {
        break missingId;
      }

      id = R.id.rvMocks;
      RecyclerView rvMocks = (RecyclerView) ViewFinder.find(id, rootView);
      if (rvMocks == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.find(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new FmtDebugMockOptionsBinding((ConstraintLayout) rootView, divider, progress,
          rvMockSections, rvMocks, toolbar);
    }
    // Example: if divider and progress are found but rvMockSections is not, the message names
    // R.id.rvMockSections.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
