/*
 * Binds the fragment_sbp_qr_list layout to a holder exposing eleven required child views, among
 * them a RecyclerView, a SwipeRefreshLayout and an empty-state group. inflate builds the tree and
 * always defers to bind, which checks every child by ID in alphabetical field order and constructs
 * the holder only once all are present. No field reuses the root. The root is cast to
 * ConstraintLayout only when the constructor is called, so a wrong root type fails after all
 * lookups have passed.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.search.FindView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.sbp.R;

public final class FragmentSbpQrListBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same view that bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cardActionDividerSmall;

  @NonNull
  public final FindView findView;

  @NonNull
  public final TextView history;

  @NonNull
  public final FrameLayout historyLayout;

  @NonNull
  public final AppCompatImageView imgSymbol;

  @NonNull
  public final LinearLayout listEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout swrMain;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  private FragmentSbpQrListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cardActionDividerSmall, @NonNull FindView findView, @NonNull TextView history,
      @NonNull FrameLayout historyLayout, @NonNull AppCompatImageView imgSymbol,
      @NonNull LinearLayout listEmpty, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvMain, @NonNull SwipeRefreshLayout swrMain,
      @NonNull Toolbar toolbar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.cardActionDividerSmall = cardActionDividerSmall;
    this.findView = findView;
    this.history = history;
    this.historyLayout = historyLayout;
    this.imgSymbol = imgSymbol;
    this.listEmpty = listEmpty;
    this.progressBar = progressBar;
    this.rvMain = rvMain;
    this.swrMain = swrMain;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSbpQrListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned detached, and the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSbpQrListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned view is always the layout root; attaching,
    // when asked for, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_sbp_qr_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbpQrListBinding bind(@NonNull View rootView) {
    // Tracks the current lookup; because it is updated before each findChildView call, its value
    // on leaving the block identifies the failing view.
    int id;
    missingId: {
      id = R.id.cardActionDividerSmall;
      View cardActionDividerSmall = ViewFinder.findChildView(R.id.cardActionDividerSmall, rootView);
      if (cardActionDividerSmall == null) {
        break missingId;
      }

      id = R.id.findView;
      FindView findView = (FindView) ViewFinder.findChildView(R.id.findView, rootView);
      // A null result here skips the remaining nine lookups, so later views are never checked once
      // one is missing.
      if (findView == null) {
        break missingId;
      }

      id = R.id.history;
      TextView history = (TextView) ViewFinder.findChildView(R.id.history, rootView);
      if (history == null) {
        break missingId;
      }

      id = R.id.historyLayout;
      FrameLayout historyLayout = (FrameLayout) ViewFinder.findChildView(R.id.historyLayout, rootView);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.imgSymbol;
      AppCompatImageView imgSymbol = (AppCompatImageView) ViewFinder.findChildView(R.id.imgSymbol, rootView);
      if (imgSymbol == null) {
        break missingId;
      }

      id = R.id.listEmpty;
      LinearLayout listEmpty = (LinearLayout) ViewFinder.findChildView(R.id.listEmpty, rootView);
      if (listEmpty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildView(R.id.progressBar, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildView(R.id.rvMain, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.swrMain;
      SwipeRefreshLayout swrMain = (SwipeRefreshLayout) ViewFinder.findChildView(R.id.swrMain, rootView);
      if (swrMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildView(R.id.toolbar, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) ViewFinder.findChildView(R.id.tvEmpty, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root cast happens only here, after all eleven lookups succeeded, so a root of another
      // type throws ClassCastException rather than the missing-view error.
      return new FragmentSbpQrListBinding((ConstraintLayout) rootView, cardActionDividerSmall,
          findView, history, historyLayout, imgSymbol, listEmpty, progressBar, rvMain, swrMain,
          toolbar, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException carrying the resource name; for example,
    // a layout without tvEmpty fails after ten successful lookups with a message ending in that
    // ID's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
