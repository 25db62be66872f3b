/*
 * Binds fragment_restriction_list, a ConstraintLayout root with back and empty-state icons, a
 * restrictions list, a toolbar and a title. inflate creates the tree and delegates to bind, which
 * resolves the five children in a fixed order and builds the holder only when all are present.
 */
package ru.cyritec.file_cabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.file_cabinet.R;

public final class FragmentRestrictionListBinding implements ViewBinding {
  /**
   * Returned by getRoot; set to the cast root passed to bind, not looked up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final RecyclerView rvRestrictions;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtTitle;

  private FragmentRestrictionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView ivEmpty,
      @NonNull RecyclerView rvRestrictions, @NonNull ConstraintLayout toolbar,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.ivEmpty = ivEmpty;
    this.rvRestrictions = rvRestrictions;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestrictionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestrictionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout's own root, then attaches it by hand;
    // calling with attachToParent true and a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_restriction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestrictionListBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so break exits with the id that failed. Example:
    // imgBack and ivEmpty are found but rvRestrictions is missing, so the exception names
    // R.id.rvRestrictions and toolbar and txtTitle are never searched.
    missingId: {
      id = R.id.imgBack;
      // A found view of the wrong class fails this cast with ClassCastException, not the
      // missing-view exception.
      AppCompatImageView imgBack = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      AppCompatImageView ivEmpty = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rvRestrictions;
      RecyclerView rvRestrictions = (RecyclerView) ViewFinder.findChildView(id, rootView);
      if (rvRestrictions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup has succeeded; a non-ConstraintLayout
      // root fails at this point.
      return new FragmentRestrictionListBinding((ConstraintLayout) rootView, imgBack, ivEmpty,
          rvRestrictions, toolbar, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
