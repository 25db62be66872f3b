/*
 * Binds the fragment_company_main layout to eleven typed fields. Its root is a CoordinatorLayout
 * holding a TabLayout, two RecyclerViews, a FindView, a SwipeRefreshLayout and layout helpers.
 * inflate creates the tree, and bind resolves ten children by id in order, throwing a
 * NullPointerException for the first one missing. clMain is the root itself. Only a complete set
 * of views reaches the private constructor, so no field of a returned binding is null.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.main_page.R;
import ru.cyritec.mobile.kit.ui.search.FindView;

public final class FragmentCompanyMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomRoot;

  @NonNull
  public final ConstraintLayout clInfo;

  /**
   * The same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final CoordinatorLayout clMain;

  /**
   * Guideline is a ConstraintLayout helper view. It is still required, so a layout without glMain
   * fails bind like any other missing view.
   */
  @NonNull
  public final Guideline glMain;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final FindView srvMain;

  @NonNull
  public final SwipeRefreshLayout swMain;

  @NonNull
  public final TabLayout tlMain;

  /**
   * Private. bind passes rootView and clMain as one reference after checking the ten looked-up
   * views.
   */
  private FragmentCompanyMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomRoot, @NonNull ConstraintLayout clInfo,
      @NonNull CoordinatorLayout clMain, @NonNull Guideline glMain, @NonNull LinearLayout llTabs,
      @NonNull RelativeLayout rlProgress, @NonNull RecyclerView rvMain, @NonNull RecyclerView rvTop,
      @NonNull FindView srvMain, @NonNull SwipeRefreshLayout swMain, @NonNull TabLayout tlMain) {
    this.rootView = rootView;
    this.bottomRoot = bottomRoot;
    this.clInfo = clInfo;
    this.clMain = clMain;
    this.glMain = glMain;
    this.llTabs = llTabs;
    this.rlProgress = rlProgress;
    this.rvMain = rvMain;
    this.rvTop = rvTop;
    this.srvMain = srvMain;
    this.swMain = swMain;
    this.tlMain = tlMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root rather than the parent, while still letting
    // parent shape the root's layout params.
    View root = inflater.inflate(R.layout.fragment_company_main, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyMainBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      // bottomRoot is checked first. If rvMain and tlMain were both missing, id would be
      // R.id.rvMain when the block breaks, since rvMain comes earlier.
      id = R.id.bottomRoot;
      ConstraintLayout bottomRoot = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (bottomRoot == null) {
        break missingId;
      }

      id = R.id.clInfo;
      ConstraintLayout clInfo = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clInfo == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused as clMain. A root of another class throws
      // ClassCastException here, before glMain is looked up.
      CoordinatorLayout clMain = (CoordinatorLayout) rootView;

      id = R.id.glMain;
      Guideline glMain = (Guideline) ViewFinder.find(id, rootView);
      if (glMain == null) {
        break missingId;
      }

      id = R.id.llTabs;
      LinearLayout llTabs = (LinearLayout) ViewFinder.find(id, rootView);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.find(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rvMain;
      // rvMain and rvTop are two distinct RecyclerView ids checked one after the other, and the
      // binding holds both.
      RecyclerView rvMain = (RecyclerView) ViewFinder.find(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.rvTop;
      RecyclerView rvTop = (RecyclerView) ViewFinder.find(id, rootView);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.srvMain;
      // A view under srvMain that is not a FindView throws ClassCastException here rather than
      // reporting a missing id.
      FindView srvMain = (FindView) ViewFinder.find(id, rootView);
      if (srvMain == null) {
        break missingId;
      }

      id = R.id.swMain;
      SwipeRefreshLayout swMain = (SwipeRefreshLayout) ViewFinder.find(id, rootView);
      if (swMain == null) {
        break missingId;
      }

      id = R.id.tlMain;
      TabLayout tlMain = (TabLayout) ViewFinder.find(id, rootView);
      if (tlMain == null) {
        break missingId;
      }

      // rootView is cast once more for the root field. Together with clMain above, the constructor
      // gets the same object twice.
      return new FragmentCompanyMainBinding((CoordinatorLayout) rootView, bottomRoot, clInfo,
          clMain, glMain, llTabs, rlProgress, rvMain, rvTop, srvMain, swMain, tlMain);
    }
    // Resolves the id left by the failed step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
