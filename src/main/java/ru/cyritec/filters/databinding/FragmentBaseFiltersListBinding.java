/*
 * Turns an inflated fragment_base_filters_list view into a binding holding its toolbar,
 * RecyclerView, btnAll text view and save button. Both inflate overloads end in bind, which looks
 * up eight children one after another and stops at the first absent id with an exception that
 * names it. Unlike the two sheet bindings, clMain here is the root view itself, not a child found
 * by id.
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.R;

public final class FragmentBaseFiltersListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView btnAll;

  public final AppCompatButton btnSave;

  /**
   * Refers to the same view as rootView; bind takes it from the root instead of searching by id.
   */
  public final ConstraintLayout clMain;

  public final AppCompatImageView imgClose;

  public final AppCompatImageView imgShadow;

  public final ConstraintLayout rlToolbar;

  public final RecyclerView rvMain;

  public final ConstraintLayout tlButton;

  public final TextView txtToolbar;

  private FragmentBaseFiltersListBinding(ConstraintLayout rootView,
      TextView btnAll, AppCompatButton btnSave,
      ConstraintLayout clMain, AppCompatImageView imgClose,
      AppCompatImageView imgShadow, ConstraintLayout rlToolbar,
      RecyclerView rvMain, ConstraintLayout tlButton,
      TextView txtToolbar) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnSave = btnSave;
    this.clMain = clMain;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.rlToolbar = rlToolbar;
    this.rvMain = rvMain;
    this.tlButton = tlButton;
    this.txtToolbar = txtToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentBaseFiltersListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; attaching is done separately by addView,
   * so parent must be non-null when attachToParent is true.
   */
  public static FragmentBaseFiltersListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_base_filters_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBaseFiltersListBinding bind(View rootView) {
    int id;
    // id is updated before each lookup so that, on a break, it still holds the id that came back
    // null.
    missingId: {
      id = R.id.btnAll;
      TextView btnAll = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      // Taken from the root, so the layout needs no child with a clMain id; only a root that is
      // not a ConstraintLayout fails here, with ClassCastException.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgShadow;
      AppCompatImageView imgShadow = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgShadow == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rvMain;
      // The RecyclerView is only looked up here; its adapter and layout manager are left to the
      // caller.
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      return new FragmentBaseFiltersListBinding((ConstraintLayout) rootView, btnAll, btnSave, clMain,
          imgClose, imgShadow, rlToolbar, rvMain, tlButton, txtToolbar);
    }
    // Only a break reaches this point; the message reports the resource name of the missing view
    // rather than its raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
