/*
 * Typed view holder for the push history list screen: inflate creates the layout and bind collects
 * its eight child views by ID, from the list and its swipe-refresh view to the search field,
 * toolbar and unread-count views. Every child is required; the first one not found stops bind with
 * a NullPointerException naming its ID, so callers never get a partly filled binding.
 */
package ru.cyritec.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.message.CountUnreadMessages;
import ru.cyritec.mobile.kit.ui.search.FindView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.notification.R;
import ru.cyritec.notification.presentation.history.list.NotificationLoadingView;

public final class FragmentPushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView centerMessage;

  @NonNull
  public final FindView find;

  /**
   * progress is this module's NotificationLoadingView, not a platform ProgressBar, so the layout
   * must declare that class under R.id.progress.
   */
  @NonNull
  public final NotificationLoadingView progress;

  @NonNull
  public final RecyclerView pushList;

  @NonNull
  public final SwipeRefreshLayout swMain;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View unreadDivider;

  @NonNull
  public final CountUnreadMessages unreadMotionLayout;

  private FragmentPushBinding(@NonNull ConstraintLayout rootView, @NonNull TextView centerMessage,
      @NonNull FindView find, @NonNull NotificationLoadingView progress,
      @NonNull RecyclerView pushList, @NonNull SwipeRefreshLayout swMain,
      @NonNull Toolbar toolbar, @NonNull View unreadDivider,
      @NonNull CountUnreadMessages unreadMotionLayout) {
    this.rootView = rootView;
    this.centerMessage = centerMessage;
    this.find = find;
    this.progress = progress;
    this.pushList = pushList;
    this.swMain = swMain;
    this.toolbar = toolbar;
    this.unreadDivider = unreadDivider;
    this.unreadMotionLayout = unreadMotionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent is still used for layout
    // parameters, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.fragment_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so when a break leaves this block id holds the ID
    // that was not found.
    missingId: {
      id = R.id.centerMessage;
      TextView centerMessage = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (centerMessage == null) {
        break missingId;
      }

      id = R.id.find;
      FindView find = (FindView) ViewFinder.findChildViewById(id, rootView);
      if (find == null) {
        break missingId;
      }

      id = R.id.progress;
      NotificationLoadingView progress = (NotificationLoadingView) ViewFinder.findChildViewById(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.pushList;
      RecyclerView pushList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (pushList == null) {
        break missingId;
      }

      id = R.id.swMain;
      SwipeRefreshLayout swMain = (SwipeRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (swMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unreadDivider;
      // There is no cast here: unreadDivider is held as a plain View, so any view type under this
      // ID is accepted.
      View unreadDivider = ViewFinder.findChildViewById(id, rootView);
      if (unreadDivider == null) {
        break missingId;
      }

      id = R.id.unreadMotionLayout;
      CountUnreadMessages unreadMotionLayout = (CountUnreadMessages) ViewFinder.findChildViewById(id, rootView);
      if (unreadMotionLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups succeed; a different
      // root type throws ClassCastException instead of the missing-ID error.
      return new FragmentPushBinding((ConstraintLayout) rootView, centerMessage, find, progress,
          pushList, swMain, toolbar, unreadDivider, unreadMotionLayout);
    }
    // Turns the integer ID into its resource name for the exception text, e.g. one ending in
    // id/toolbar if the toolbar was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
