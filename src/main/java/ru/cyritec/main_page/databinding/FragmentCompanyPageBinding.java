/*
 * Inflates or binds the company page layout and keeps typed references to its FrameLayout root and
 * three child views: a bottom message, a round navigation bar and a non-swipeable view pager. Both
 * inflate overloads end in bind. bind looks up each child by id in a fixed order and calls the
 * private constructor only after every lookup succeeds, so each child field is non-null. A missing
 * child stops binding with a NullPointerException that names its id.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.main_page.R;
import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.navbar.RoundNavigationView;
import ru.cyritec.mobile.kit.ui.viewpager.NonSwipeableViewPager;

public final class FragmentCompanyPageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final BottomMessage bmMessage;

  public final RoundNavigationView navBar;

  public final NonSwipeableViewPager vpMain;

  private FragmentCompanyPageBinding(FrameLayout rootView,
      BottomMessage bmMessage, RoundNavigationView navBar,
      NonSwipeableViewPager vpMain) {
    this.rootView = rootView;
    this.bmMessage = bmMessage;
    this.navBar = navBar;
    this.vpMain = vpMain;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout params declared on the XML root are dropped and the view is
   * attached nowhere.
   */
  public static FragmentCompanyPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCompanyPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false and done by hand below, because inflating with attach true
    // would return the parent instead of the inflated root that bind needs. Passing parent still
    // lets its layout params apply. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_company_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCompanyPageBinding bind(View rootView) {
    // The id of each lookup is kept so the first missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block, so the lines after it run only when a view is
    // missing; the success path returns from inside the block.
    missingId: {
      id = R.id.bmMessage;
      BottomMessage bmMessage = (BottomMessage) ViewFinder.findChildViewById(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

      id = R.id.navBar;
      RoundNavigationView navBar = (RoundNavigationView) ViewFinder.findChildViewById(id, rootView);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.vpMain;
      NonSwipeableViewPager vpMain = (NonSwipeableViewPager) ViewFinder.findChildViewById(id, rootView);
      if (vpMain == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another type fails here with
      // ClassCastException.
      return new FragmentCompanyPageBinding((FrameLayout) rootView, bmMessage, navBar, vpMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
