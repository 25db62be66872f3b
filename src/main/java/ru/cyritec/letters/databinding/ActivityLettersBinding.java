/*
 * Binds the letters list screen layout, built through inflate or bind. bind checks thirteen child
 * views by id in alphabetical order and returns a binding only when every one exists. The first
 * null result skips to the error path, which turns the id last tried into a resource name and
 * throws NullPointerException. Besides ordinary widgets, the set includes the ConstraintLayout
 * helpers Guideline and Barrier and a MotionLayout, all required like any other child.
 * mainConstraint is the root itself, cast rather than looked up.
 */
package ru.cyritec.letters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.letters.R;
import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.search.FindView;
import ru.cyritec.mobile.kit.ui.step_progress.NavigationPanelView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

@SuppressWarnings("ALL")
public final class ActivityLettersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BottomMessage bmMessage;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final FindView findView;

  @NonNull
  public final ConstraintLayout mainConstraint;

  @NonNull
  public final NavigationPanelView navigationPanel;

  @NonNull
  public final Barrier npvMainBarrier;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swMain;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMarkAsRead;

  @NonNull
  public final TextView tvUnreadCounter;

  @NonNull
  public final View unreadDivider;

  @NonNull
  public final MotionLayout unreadMotionLayout;

  private ActivityLettersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BottomMessage bmMessage,
      @NonNull Guideline centerGuideline, @NonNull FindView findView,
      @NonNull ConstraintLayout mainConstraint, @NonNull NavigationPanelView navigationPanel,
      @NonNull Barrier npvMainBarrier, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swMain, @NonNull Toolbar toolbar, @NonNull TextView tvMarkAsRead,
      @NonNull TextView tvUnreadCounter, @NonNull View unreadDivider,
      @NonNull MotionLayout unreadMotionLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bmMessage = bmMessage;
    this.centerGuideline = centerGuideline;
    this.findView = findView;
    this.mainConstraint = mainConstraint;
    this.navigationPanel = navigationPanel;
    this.npvMainBarrier = npvMainBarrier;
    this.recyclerView = recyclerView;
    this.swMain = swMain;
    this.toolbar = toolbar;
    this.tvMarkAsRead = tvMarkAsRead;
    this.tvUnreadCounter = tvUnreadCounter;
    this.unreadDivider = unreadDivider;
    this.unreadMotionLayout = unreadMotionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLettersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params, while attaching waits for the addView call
    // below; that call requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLettersBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(id, rootView);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bmMessage;
      BottomMessage bmMessage = (BottomMessage) ViewFinder.findChildViewById(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      Guideline centerGuideline = (Guideline) ViewFinder.findChildViewById(id, rootView);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.findView;
      FindView findView = (FindView) ViewFinder.findChildViewById(id, rootView);
      if (findView == null) {
        break missingId;
      }

      // Needs no null check because it is the root; a root of another type throws
      // ClassCastException here, before navigationPanel is looked up.
      ConstraintLayout mainConstraint = (ConstraintLayout) rootView;

      id = R.id.navigationPanel;
      NavigationPanelView navigationPanel = (NavigationPanelView) ViewFinder.findChildViewById(id, rootView);
      if (navigationPanel == null) {
        break missingId;
      }

      id = R.id.npvMainBarrier;
      Barrier npvMainBarrier = (Barrier) ViewFinder.findChildViewById(id, rootView);
      if (npvMainBarrier == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swMain;
      // A wrong widget type under this id throws ClassCastException here rather than the
      // missing-view NullPointerException.
      SwipeRefreshLayout swMain = (SwipeRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (swMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMarkAsRead;
      TextView tvMarkAsRead = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMarkAsRead == null) {
        break missingId;
      }

      id = R.id.tvUnreadCounter;
      TextView tvUnreadCounter = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvUnreadCounter == null) {
        break missingId;
      }

      id = R.id.unreadDivider;
      // Plain View with no cast, so any widget type carrying this id satisfies the lookup.
      View unreadDivider = ViewFinder.findChildViewById(id, rootView);
      if (unreadDivider == null) {
        break missingId;
      }

      id = R.id.unreadMotionLayout;
      MotionLayout unreadMotionLayout = (MotionLayout) ViewFinder.findChildViewById(id, rootView);
      if (unreadMotionLayout == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the argument order must match the
      // constructor, where several parameters share a type (for example two TextViews).
      return new ActivityLettersBinding((ConstraintLayout) rootView, appBarLayout, bmMessage,
          centerGuideline, findView, mainConstraint, navigationPanel, npvMainBarrier, recyclerView,
          swMain, toolbar, tvMarkAsRead, tvUnreadCounter, unreadDivider, unreadMotionLayout);
    }
    // id holds the lookup that returned null; if both toolbar and tvMarkAsRead are missing, only
    // toolbar is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
