/*
 * Binds the fragment_auth_access_blocked layout, whose root is a FrameLayout holding the other
 * views. inflate creates the tree and passes the root to bind. bind looks up five ids and
 * constructs the binding only if all are present; otherwise it throws a NullPointerException with
 * the missing id's resource name.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

public final class FragmentAuthAccessBlockedBinding implements ViewBinding {
  /**
   * The root type is FrameLayout, unlike clMain, which is a separate ConstraintLayout found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgMain;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  private FragmentAuthAccessBlockedBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgMain, @NonNull TextView txtSubTitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.imgClose = imgClose;
    this.imgMain = imgMain;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthAccessBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthAccessBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only supplying LayoutParams; the addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_auth_access_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthAccessBlockedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // clMain is searched for rather than taken from the root, so the layout needs a child with
      // this id.
      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.imgClose;
      // Both images must be AppCompatImageView; a plain ImageView at either id makes the cast
      // throw ClassCastException instead of the missing-view error.
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgMain;
      AppCompatImageView imgMain = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast to FrameLayout happens only after all lookups succeed, so a missing view is
      // reported before a wrong root type.
      return new FragmentAuthAccessBlockedBinding((FrameLayout) rootView, clMain, imgClose, imgMain,
          txtSubTitle, txtTitle);
    }
    // For example, if txtSubTitle is absent, id was last set to R.id.txtSubTitle and the message
    // carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
