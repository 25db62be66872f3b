/*
 * Binds the activity_page_link_call layout, a ConstraintLayout root with an app bar, the kit
 * toolbar, a navigation panel and a non-swipeable view pager, to typed final fields. inflate
 * produces the tree and passes its root to bind. bind looks up the four children in a fixed order
 * and builds the binding only when all are found; the first missing one ends the lookup and is
 * reported by resource name.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;
import ru.cyritec.mobile.kit.ui.step_progress.NavigationPanelView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.mobile.kit.ui.viewpager.NonSwipeableViewPager;

public final class ActivityPageLinkCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The panel, toolbar and pager fields use the kit classes imported above; a layout that declares
   * these ids with other view classes makes the casts in bind fail.
   */
  @NonNull
  public final ru.cyritec.mobile.kit.ui.step_progress.NavigationPanelView navigationPanel;

  @NonNull
  public final ru.cyritec.mobile.kit.ui.toolbar.Toolbar toolbar;

  @NonNull
  public final ru.cyritec.mobile.kit.ui.viewpager.NonSwipeableViewPager vpMain;

  private ActivityPageLinkCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull NavigationPanelView navigationPanel, @NonNull Toolbar toolbar,
      @NonNull NonSwipeableViewPager vpMain) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.navigationPanel = navigationPanel;
    this.toolbar = toolbar;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPageLinkCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPageLinkCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout's own root comes back; a given parent only supplies
    // layout params until it is added below.
    View root = inflater.inflate(R.layout.activity_page_link_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPageLinkCallBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The lookup order decides which id is named when more than one is absent: appBarLayout is
    // checked first.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findView(id, rootView);
      if (appBarLayout == null) {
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

      id = R.id.vpMain;
      NonSwipeableViewPager vpMain = (NonSwipeableViewPager) ViewFinder.findView(id, rootView);
      if (vpMain == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a ConstraintLayout.
      return new ActivityPageLinkCallBinding((ConstraintLayout) rootView, appBarLayout,
          navigationPanel, toolbar, vpMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
