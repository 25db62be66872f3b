/*
 * Binds the currency page layout: an app bar, a navigation panel, a toolbar and a ViewPager2 under
 * a ConstraintLayout root. inflate creates the tree detached, optionally adds it to parent, and
 * passes it to bind. bind looks up the four views in declaration order and builds the holder only
 * when all are found. The first absent view ends the chain and produces a NullPointerException
 * naming its resource.
 */
package ru.cyritec.currencies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.currencies.R;
import ru.cyritec.mobile.kit.ui.step_progress.NavigationPanelView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FragmentCurrencyPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final NavigationPanelView navigationPanel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 vpMain;

  private FragmentCurrencyPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull NavigationPanelView navigationPanel,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 vpMain) {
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
  public static FragmentCurrencyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrencyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent is used only for layout params, and
    // the explicit addView below needs it non-null.
    View root = inflater.inflate(R.layout.fragment_currency_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrencyPageBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that on a break it names the view that failed. For
    // example, if navigationPanel is absent, id is R.id.navigationPanel and toolbar and vpMain are
    // never searched.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(id, rootView);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.navigationPanel;
      NavigationPanelView navigationPanel =
          (NavigationPanelView) ViewFinder.findChildViewById(id, rootView);
      if (navigationPanel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The cast targets ru.cyritec.mobile.kit.ui.toolbar.Toolbar; a view of another type under this
      // id throws ClassCastException.
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vpMain;
      ViewPager2 vpMain = (ViewPager2) ViewFinder.findChildViewById(id, rootView);
      if (vpMain == null) {
        break missingId;
      }

      // The root cast happens only here, after all four lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view message.
      return new FragmentCurrencyPageBinding((ConstraintLayout) rootView, appBarLayout,
          navigationPanel, toolbar, vpMain);
    }
    // Reached only through one of the breaks above; the message carries the resource name of the
    // first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
