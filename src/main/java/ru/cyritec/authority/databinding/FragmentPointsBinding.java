/*
 * Binds the fragment_points layout. The inflate overloads inflate it without attaching, optionally
 * add the root to the given parent, and pass the root to bind. bind finds eight required children
 * by R.id, casts each one to its widget type, and builds the binding through the private
 * constructor. A null lookup result stops bind with an exception naming that ID, so no partially
 * filled binding exists.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

public final class FragmentPointsBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot, which bind casts to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageView btnFilters;

  public final AppCompatEditText edtSearch;

  public final AppCompatImageView imgClose;

  public final RelativeLayout rlProgress;

  public final RelativeLayout rlToolbar;

  public final RecyclerView rvMain;

  public final TextView txtEmpty;

  public final TextView txtToolbar;

  private FragmentPointsBinding(ConstraintLayout rootView,
      AppCompatImageView btnFilters, AppCompatEditText edtSearch,
      AppCompatImageView imgClose, RelativeLayout rlProgress,
      RelativeLayout rlToolbar, RecyclerView rvMain, TextView txtEmpty,
      TextView txtToolbar) {
    this.rootView = rootView;
    this.btnFilters = btnFilters;
    this.edtSearch = edtSearch;
    this.imgClose = imgClose;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.rvMain = rvMain;
    this.txtEmpty = txtEmpty;
    this.txtToolbar = txtToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without LayoutParams derived from a parent.
   */
  public static FragmentPointsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced for addView.
   */
  public static FragmentPointsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, not parent, so bind always receives
    // the root.
    View root = inflater.inflate(R.layout.fragment_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPointsBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Each break leaves id at the last ID tried. For example, if rvMain is absent, the lookups up
    // to rlToolbar succeed, id becomes R.id.rvMain, and the exception message names it.
    missingId: {
      id = R.id.btnFilters;
      AppCompatImageView btnFilters = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (btnFilters == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      AppCompatEditText edtSearch = (AppCompatEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new FragmentPointsBinding((ConstraintLayout) rootView, btnFilters, edtSearch, imgClose,
          rlProgress, rlToolbar, rvMain, txtEmpty, txtToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
