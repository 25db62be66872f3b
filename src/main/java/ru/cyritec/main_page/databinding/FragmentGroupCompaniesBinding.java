/*
 * Inflates or binds the group companies layout and keeps typed references to its ConstraintLayout
 * root, a relative layout and a recycler view. Both inflate overloads go through bind. bind looks
 * up the two children by id and calls the private constructor only when both are found. Otherwise
 * it throws a NullPointerException that names the missing id.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.main_page.R;

public final class FragmentGroupCompaniesBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RelativeLayout rlProgress;

  public final RecyclerView rvMain;

  private FragmentGroupCompaniesBinding(ConstraintLayout rootView,
      RelativeLayout rlProgress, RecyclerView rvMain) {
    this.rootView = rootView;
    this.rlProgress = rlProgress;
    this.rvMain = rvMain;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no container layout params and stays detached.
   */
  public static FragmentGroupCompaniesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGroupCompaniesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the layout root. Attaching happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_companies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGroupCompaniesBinding bind(View rootView) {
    // The id of each lookup is kept so the first missing view can be reported by name.
    int id;
    // Reaching the end of this block only by a break means the throw below runs only for a missing
    // view.
    missingId: {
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

      // If rlProgress is found but rvMain is not, this line is skipped and the message names
      // rvMain. A root that is not a ConstraintLayout fails here with ClassCastException.
      return new FragmentGroupCompaniesBinding((ConstraintLayout) rootView, rlProgress, rvMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
