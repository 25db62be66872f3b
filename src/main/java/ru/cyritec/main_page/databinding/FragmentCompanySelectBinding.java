/*
 * Inflates or binds the company selection layout and keeps typed references to its FrameLayout
 * root, a text view, a full-screen progress view, a relative layout and a recycler view. Both
 * inflate overloads go through bind, which looks up the four children by id in field order. The
 * private constructor runs only after every lookup returns non-null. Otherwise a
 * NullPointerException names the first id that was not found.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.main_page.R;
import ru.cyritec.mobile.kit.ui.progress.ProgressFullView;

public final class FragmentCompanySelectBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView logoMkb;

  public final ProgressFullView progress;

  public final RelativeLayout rlProgress;

  public final RecyclerView rvMain;

  private FragmentCompanySelectBinding(FrameLayout rootView, TextView logoMkb,
      ProgressFullView progress, RelativeLayout rlProgress,
      RecyclerView rvMain) {
    this.rootView = rootView;
    this.logoMkb = logoMkb;
    this.progress = progress;
    this.rlProgress = rlProgress;
    this.rvMain = rvMain;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout params on the XML root are ignored and nothing is attached.
   */
  public static FragmentCompanySelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCompanySelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. Attaching by hand keeps the returned view as the layout root
    // rather than the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_company_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCompanySelectBinding bind(View rootView) {
    // The id of each lookup is kept so the first missing view can be reported by name.
    int id;
    // Breaking out of this labeled block is the only way to reach the throw below; success returns
    // from inside it.
    missingId: {
      id = R.id.logoMkb;
      TextView logoMkb = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (logoMkb == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressFullView progress = (ProgressFullView) ViewFinder.findChildViewById(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a FrameLayout
      // fails with ClassCastException rather than a missing-view error.
      return new FragmentCompanySelectBinding((FrameLayout) rootView, logoMkb, progress,
          rlProgress, rvMain);
    }
    // Example: if rlProgress is absent, id still holds R.id.rlProgress, so that name goes into the
    // message and the rvMain lookup is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
