/*
 * Gives typed access to the seven child views of the activity_list_issues layout, rooted in a
 * ConstraintLayout. inflate builds the tree and passes the root to bind, which resolves each id in
 * turn and only constructs the object once every view is present. If a view is missing, bind
 * throws a NullPointerException naming the first absent id.
 */
package ru.cyritec.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.search.FindView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.support.R;

public final class ActivityListIssuesBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomMessage bottomMessage;

  @NonNull
  public final TextView centerMessage;

  @NonNull
  public final FindView findView;

  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final RecyclerView rvDocuments;

  @NonNull
  public final SwipeRefreshLayout swMain;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reachable only through bind, which guarantees that every argument is non-null before this
   * point.
   */
  private ActivityListIssuesBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomMessage bottomMessage, @NonNull TextView centerMessage,
      @NonNull FindView findView, @NonNull LinearLayout progress,
      @NonNull RecyclerView rvDocuments, @NonNull SwipeRefreshLayout swMain,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomMessage = bottomMessage;
    this.centerMessage = centerMessage;
    this.findView = findView;
    this.progress = progress;
    this.rvDocuments = rvDocuments;
    this.swMain = swMain;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false here even when attaching is requested; the separate addView
    // below attaches instead. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_list_issues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in declaration order: bottomMessage, centerMessage, findView, progress,
   * rvDocuments, swMain, toolbar. Only the first missing view is reported.
   */
  @NonNull
  public static ActivityListIssuesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // If findView is absent, for example, the break leaves id as R.id.findView. The four lookups
    // after it never run.
    missingId: {
      id = R.id.bottomMessage;
      BottomMessage bottomMessage = (BottomMessage) ViewBindings.findChildViewById(rootView, id);
      if (bottomMessage == null) {
        break missingId;
      }

      id = R.id.centerMessage;
      TextView centerMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (centerMessage == null) {
        break missingId;
      }

      id = R.id.findView;
      FindView findView = (FindView) ViewBindings.findChildViewById(rootView, id);
      if (findView == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearLayout progress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvDocuments;
      RecyclerView rvDocuments = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDocuments == null) {
        break missingId;
      }

      id = R.id.swMain;
      SwipeRefreshLayout swMain = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityListIssuesBinding((ConstraintLayout) rootView, bottomMessage, centerMessage,
          findView, progress, rvDocuments, swMain, toolbar);
    }
    // Reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
