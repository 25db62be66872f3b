/*
 * Binds fragment_file_cabinet, whose root is a ScrollView, to typed fields for the back and
 * empty-state icons, the sections list, the toolbar and the title. bind looks up five required
 * children in declaration order and throws NullPointerException naming the first id it cannot
 * find. inflate only produces the tree and delegates to bind.
 */
package ru.cyritec.file_cabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.file_cabinet.R;

public final class FragmentFileCabinetBinding implements ViewBinding {
  /**
   * Returned by getRoot. It and the public rootView field hold the same ScrollView, because bind
   * passes the one root object for both constructor parameters.
   */
  @NonNull
  private final ScrollView rootView_;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView ivEmpty;

  /**
   * Exposes the root under a public name; it is identical to rootView_, so either may be used.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final RecyclerView rvSections;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtTitle;

  private FragmentFileCabinetBinding(@NonNull ScrollView rootView_,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView ivEmpty,
      @NonNull ScrollView rootView, @NonNull RecyclerView rvSections,
      @NonNull ConstraintLayout toolbar, @NonNull TextView txtTitle) {
    this.rootView_ = rootView_;
    this.imgBack = imgBack;
    this.ivEmpty = ivEmpty;
    this.rootView = rootView;
    this.rvSections = rvSections;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentFileCabinetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileCabinetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout's root rather than parent, which the
    // ScrollView cast in bind needs; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_file_cabinet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileCabinetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgBack;
      AppCompatImageView imgBack = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      AppCompatImageView ivEmpty = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (ivEmpty == null) {
        break missingId;
      }

      // This cast comes after the two icon lookups: if either is missing, the missing-id exception
      // is thrown before a wrong root type could fail this cast.
      ScrollView rootView_ = (ScrollView) rootView;

      id = R.id.rvSections;
      RecyclerView rvSections = (RecyclerView) ViewFinder.findChildView(id, rootView);
      if (rvSections == null) {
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

      // The local rootView_ goes into the public rootView field and the raw cast into rootView_;
      // both are the same object.
      return new FragmentFileCabinetBinding((ScrollView) rootView, imgBack, ivEmpty, rootView_,
          rvSections, toolbar, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
