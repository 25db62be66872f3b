/*
 * Gives typed access to the fragment_account_operations layout, whose root is a SwipeRefreshLayout
 * wrapping a progress view, a RecyclerView and a FindView. Both inflate overloads inflate the
 * layout without attaching it and call bind. bind resolves the three children in order, reuses the
 * root as swMain, and throws a NullPointerException naming the first missing ID.
 */
package ru.cyritec.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.account.R;
import ru.cyritec.mobile.kit.ui.progress.ProgressOperationsView;
import ru.cyritec.mobile.kit.ui.search.FindView;

public final class FragmentAccountOperationsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ProgressOperationsView rlProgress;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final FindView srvMain;

  @NonNull
  public final SwipeRefreshLayout swMain;

  private FragmentAccountOperationsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ProgressOperationsView rlProgress, @NonNull RecyclerView rvMain,
      @NonNull FindView srvMain, @NonNull SwipeRefreshLayout swMain) {
    this.rootView = rootView;
    this.rlProgress = rlProgress;
    this.rvMain = rvMain;
    this.srvMain = srvMain;
    this.swMain = swMain;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root instead of the parent; the parent, if
    // any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_account_operations, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a SwipeRefreshLayout; the cast for swMain fails only after the three lookups,
   * so a missing child is reported before a wrong root type.
   */
  @NonNull
  public static FragmentAccountOperationsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the failure message can name the missing view.
    int id;
    // On break, id names the failed lookup and execution jumps to the throw after the block.
    missingId: {
      id = R.id.rlProgress;
      ProgressOperationsView rlProgress = (ProgressOperationsView) ViewFinder.findChildView(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildView(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.srvMain;
      FindView srvMain = (FindView) ViewFinder.findChildView(id, rootView);
      if (srvMain == null) {
        break missingId;
      }

      // swMain is the root and not a child, so it cannot be missing.
      SwipeRefreshLayout swMain = (SwipeRefreshLayout) rootView;

      return new FragmentAccountOperationsBinding((SwipeRefreshLayout) rootView, rlProgress, rvMain,
          srvMain, swMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
