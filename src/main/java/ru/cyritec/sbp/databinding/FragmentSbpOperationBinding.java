/*
 * Gives typed access to the views of the fragment_sbp_operation layout. The inflate overloads
 * inflate the layout and pass the root to bind. bind checks six ids in field order and returns a
 * binding only when all are found. Otherwise it throws with the name of the first missing id.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.search.FindView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.sbp.R;

public final class FragmentSbpOperationBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomMessage bottomMessageView;

  @NonNull
  public final FindView findView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout swrMain;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSbpOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomMessage bottomMessageView, @NonNull FindView findView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvMain,
      @NonNull SwipeRefreshLayout swrMain, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomMessageView = bottomMessageView;
    this.findView = findView;
    this.progressBar = progressBar;
    this.rvMain = rvMain;
    this.swrMain = swrMain;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSbpOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSbpOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only contributes layout params. When attachToParent is
    // true, parent must be non-null or the addView call throws.
    View root = inflater.inflate(R.layout.fragment_sbp_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbpOperationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id it failed on.
    int id;
    missingId: {
      // Each lookup first records its id, so a break leaves id on the failing view. For example,
      // if rvMain is null, id is R.id.rvMain and swrMain and toolbar are never checked.
      id = R.id.bottomMessageView;
      BottomMessage bottomMessageView = ViewFinder.find(id, rootView);
      if (bottomMessageView == null) {
        break missingId;
      }

      id = R.id.findView;
      FindView findView = ViewFinder.find(id, rootView);
      if (findView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewFinder.find(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = ViewFinder.find(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.swrMain;
      SwipeRefreshLayout swrMain = ViewFinder.find(id, rootView);
      if (swrMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.find(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast after the six checks, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentSbpOperationBinding((ConstraintLayout) rootView, bottomMessageView,
          findView, progressBar, rvMain, swrMain, toolbar);
    }
    // Only a break reaches here; the id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
