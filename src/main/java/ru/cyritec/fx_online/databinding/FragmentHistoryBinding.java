/*
 * Binds the history screen layout and exposes its content container, a FindView, a ProgressBar, a
 * RecyclerView and a SwipeRefreshLayout as typed final fields. inflate loads
 * R.layout.fragment_history and passes the root to bind. bind checks the five children found by id
 * in order and throws a NullPointerException naming the first one missing. clRoot is the root
 * itself, the same object that getRoot returns.
 */
package ru.cyritec.fx_online.databinding;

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

import ru.cyritec.fx_online.R;
import ru.cyritec.mobile.kit.ui.search.FindView;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FindView findView;

  @NonNull
  public final ProgressBar pBarLoading;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final SwipeRefreshLayout srHistory;

  /**
   * Private, so it is reached only from bind once all five lookups have returned views.
   */
  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clRoot,
      @NonNull FindView findView, @NonNull ProgressBar pBarLoading, @NonNull RecyclerView rvHistory,
      @NonNull SwipeRefreshLayout srHistory) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.findView = findView;
    this.pBarLoading = pBarLoading;
    this.rvHistory = rvHistory;
    this.srHistory = srHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The root is added by hand
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Checks clContent, findView, pBarLoading, rvHistory and srHistory in that order. If clContent
    // and rvHistory are both missing, only clContent is reported, because the block exits on the
    // first null.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it has no null check. A root of another type throws
      // ClassCastException here.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.findView;
      FindView findView = (FindView) ViewFinder.find(id, rootView);
      if (findView == null) {
        break missingId;
      }

      id = R.id.pBarLoading;
      ProgressBar pBarLoading = (ProgressBar) ViewFinder.find(id, rootView);
      if (pBarLoading == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = (RecyclerView) ViewFinder.find(id, rootView);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.srHistory;
      SwipeRefreshLayout srHistory = (SwipeRefreshLayout) ViewFinder.find(id, rootView);
      if (srHistory == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((ConstraintLayout) rootView, clContent, clRoot, findView,
          pBarLoading, rvHistory, srHistory);
    }
    // id still holds the failing lookup's id. For example, a missing srHistory gives a message
    // ending in ":id/srHistory".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
