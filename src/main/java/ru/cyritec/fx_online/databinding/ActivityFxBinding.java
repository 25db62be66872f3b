/*
 * Holds typed references to the four required views of the activity_fx layout, so callers skip
 * repeated lookups. Instances come only from bind, which is called directly on an existing view
 * tree or through inflate after the tree is built. bind either finds every view or throws, so a
 * returned binding never has a null field; the references are fixed once and never refreshed.
 */
package ru.cyritec.fx_online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.fx_online.R;
import ru.cyritec.mobile.kit.ui.step_progress.NavigationPanelView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class ActivityFxBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appBarLayout;

  public final FrameLayout flContent;

  public final NavigationPanelView navigationPanel;

  public final Toolbar toolbar;

  /**
   * The constructor is private, so bind is the only creator, and every argument reaching it has
   * already passed a null check.
   */
  private ActivityFxBinding(ConstraintLayout rootView, AppBarLayout appBarLayout,
      FrameLayout flContent, NavigationPanelView navigationPanel,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.flContent = flContent;
    this.navigationPanel = navigationPanel;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and gets no layout params from a
   * container; the caller must add it somewhere itself.
   */
  public static ActivityFxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.activity_fx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFxBinding bind(View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findView(id, rootView);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = (FrameLayout) ViewFinder.findView(id, rootView);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.navigationPanel;
      NavigationPanelView navigationPanel = (NavigationPanelView) ViewFinder.findView(id, rootView);
      if (navigationPanel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFxBinding((ConstraintLayout) rootView, appBarLayout, flContent,
          navigationPanel, toolbar);
    }
    // This is reached only through a break: with appBarLayout and flContent present but
    // navigationPanel absent, id holds R.id.navigationPanel, toolbar is never looked up, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
