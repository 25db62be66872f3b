/*
 * Binds the activity_page_point layout to typed fields: an app bar with the kit toolbar, a
 * navigation panel, a non-swipeable pager, an AppCompatButton named btnPermission and two
 * RelativeLayouts named rlPermission and rlProgress. inflate builds the tree from the resource,
 * and bind resolves each child by id, casting it to its declared type, then passes them with the
 * root to the private constructor. A null lookup ends bind with an exception naming that id.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;
import ru.cyritec.mobile.kit.ui.step_progress.NavigationPanelView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.mobile.kit.ui.viewpager.NonSwipeableViewPager;

public final class ActivityPagePointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final 
  AppCompatButton btnPermission;

  /**
   * clMain is the root ConstraintLayout itself, so this field and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ru.cyritec.mobile.kit.ui.step_progress.NavigationPanelView npvMain;

  @NonNull
  public final RelativeLayout rlPermission;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final ru.cyritec.mobile.kit.ui.toolbar.Toolbar toolbar;

  @NonNull
  public final ru.cyritec.mobile.kit.ui.viewpager.NonSwipeableViewPager vpMain;

  private ActivityPagePointBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton btnPermission,
      @NonNull ConstraintLayout clMain, @NonNull NavigationPanelView npvMain,
      @NonNull RelativeLayout rlPermission, @NonNull RelativeLayout rlProgress,
      @NonNull Toolbar toolbar,
      @NonNull NonSwipeableViewPager vpMain) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnPermission = btnPermission;
    this.clMain = clMain;
    this.npvMain = npvMain;
    this.rlPermission = rlPermission;
    this.rlProgress = rlProgress;
    this.toolbar = toolbar;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPagePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPagePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the argument, so the layout root is returned;
    // attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_page_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPagePointBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findView(id, rootView);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnPermission;
      // If the view with this id is not an AppCompatButton, the cast throws ClassCastException
      // instead of the missing-view error.
      AppCompatButton btnPermission = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnPermission == null) {
        break missingId;
      }

      // clMain takes the root without a lookup, so id still holds R.id.btnPermission here; the
      // next assignment to id comes before any further break, so the reported name stays correct.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.npvMain;
      NavigationPanelView npvMain = (NavigationPanelView) ViewFinder.findView(id, rootView);
      if (npvMain == null) {
        break missingId;
      }

      id = R.id.rlPermission;
      RelativeLayout rlPermission = (RelativeLayout) ViewFinder.findView(id, rootView);
      if (rlPermission == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findView(id, rootView);
      if (rlProgress == null) {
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

      // Every lookup above has succeeded by this point, so all nine constructor arguments are
      // non-null.
      return new ActivityPagePointBinding((ConstraintLayout) rootView, appBarLayout, btnPermission,
          clMain, npvMain, rlPermission, rlProgress, toolbar, vpMain);
    }
    // For example, if rlPermission is absent, id is R.id.rlPermission and the message ends with
    // that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
