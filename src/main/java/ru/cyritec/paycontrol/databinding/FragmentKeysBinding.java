/*
 * Inflates the fragment_keys layout and holds its CoordinatorLayout root and a fixed set of child
 * views in final fields. The inflate overloads create the root and pass it to bind. bind looks up
 * each required id in turn and builds the instance through the private constructor, or throws
 * naming the first id it could not find.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.paycontrol.R;

public final class FragmentKeysBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind supplies the root cast to CoordinatorLayout, the same object it
   * stores in crMain.
   */
  private final CoordinatorLayout rootView;

  public final ConstraintLayout clMain;

  /**
   * Never looked up by id. It is the root view itself, so crMain and getRoot() are always the same
   * instance.
   */
  public final CoordinatorLayout crMain;

  public final ProgressBar progressBar;

  public final RelativeLayout rlToolbar;

  public final RecyclerView rvMain;

  public final TextView txtToolbar;

  private FragmentKeysBinding(CoordinatorLayout rootView, ConstraintLayout clMain,
      CoordinatorLayout crMain, ProgressBar progressBar,
      RelativeLayout rlToolbar, RecyclerView rvMain,
      TextView txtToolbar) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.crMain = crMain;
    this.progressBar = progressBar;
    this.rlToolbar = rlToolbar;
    this.rvMain = rvMain;
    this.txtToolbar = txtToolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentKeysBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentKeysBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params during inflation. Attachment happens below only
    // when attachToParent is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_keys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout. The cast that fills crMain2 comes right after the clMain
   * lookup, so a root of another type fails with ClassCastException once clMain is found.
   */
  public static FragmentKeysBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      CoordinatorLayout crMain2 = (CoordinatorLayout) rootView;
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.find(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewFinder.find(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.find(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.find(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // Reached only when all five id lookups succeed. crMain2 and the cast root are the same
      // object.
      return new FragmentKeysBinding((CoordinatorLayout) rootView, clMain, crMain2, progressBar,
          rlToolbar, rvMain, txtToolbar);
    }
    // If clMain, progressBar and rlToolbar are found but rvMain is not, id still holds R.id.rvMain
    // here. The message then names rvMain, and txtToolbar was never checked. getResourceName
    // throws Resources.NotFoundException for an id absent from the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
