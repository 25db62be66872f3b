/*
 * Binds the views of the fragment_update_version_sheet layout to typed fields, so callers can
 * reach them without looking them up again. Both inflate overloads create the layout and hand its
 * root to bind. bind fetches each required child through ViewFinder.find in a fixed order and
 * stops at the first null result. On success it returns a holder whose final fields and getRoot
 * all point into that one inflated tree. On a miss it throws a NullPointerException that names the
 * missing view's resource.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

public final class FragmentUpdateVersionSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * clRoot is not a child: bind fills it with the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView imgOpen;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private FragmentUpdateVersionSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clRoot,
      @NonNull AppCompatImageView imgOpen, @NonNull AppCompatImageView ivClose,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.clRoot = clRoot;
    this.imgOpen = imgOpen;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateVersionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateVersionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false and the add is done by hand, because inflating with attach
    // true returns the parent rather than the layout root. The parent is still passed so the root
    // gets its layout params. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_update_version_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateVersionSheetBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.clMain;
      ConstraintLayout clMain = ViewFinder.find(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      // There is no lookup here, so no null check. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.imgOpen;
      AppCompatImageView imgOpen = ViewFinder.find(id, rootView);
      if (imgOpen == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewFinder.find(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewFinder.find(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewFinder.find(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentUpdateVersionSheetBinding((ConstraintLayout) rootView, clMain, clRoot,
          imgOpen, ivClose, tvContent, tvTitle);
    }
    // Reached only through a break, when id holds the last id assigned. For example, if clMain,
    // imgOpen and ivClose are found but tvContent is not, id is R.id.tvContent and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
