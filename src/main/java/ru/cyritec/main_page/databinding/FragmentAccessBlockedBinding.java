/*
 * Binds the fragment_access_blocked layout, whose root is a FrameLayout, to six typed child
 * references. inflate creates the tree and passes the root to bind. bind looks up each child by id
 * in a fixed order and builds the binding only when none is null; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.main_page.R;

public final class FragmentAccessBlockedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnHowTo;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgMain;

  @NonNull
  public final FrameLayout rlProgress;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this, after all six lookups succeed, so every public field is non-null for the
   * binding's life.
   */
  private FragmentAccessBlockedBinding(@NonNull FrameLayout rootView, @NonNull TextView btnHowTo,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgMain,
      @NonNull FrameLayout rlProgress, @NonNull TextView txtSubTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnHowTo = btnHowTo;
    this.imgClose = imgClose;
    this.imgMain = imgMain;
    this.rlProgress = rlProgress;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params match it. With false the inflater returns
    // the layout root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_access_blocked, parent, false);
    // The tree is attached only here, after inflation. A true flag with a null parent fails on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessBlockedBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      // btnHowTo is checked first, so when it is missing its name is reported even if later views
      // are missing too.
      id = R.id.btnHowTo;
      TextView btnHowTo = (TextView) ViewFinder.find(id, rootView);
      if (btnHowTo == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgMain;
      AppCompatImageView imgMain = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      // rlProgress must be a FrameLayout here. A view of another class under this id makes the
      // cast throw ClassCastException instead of reporting a missing view.
      FrameLayout rlProgress = (FrameLayout) ViewFinder.find(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = (TextView) ViewFinder.find(id, rootView);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.find(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast to FrameLayout is the last step. A matching set of children under a root of
      // another class still fails here with ClassCastException.
      return new FragmentAccessBlockedBinding((FrameLayout) rootView, btnHowTo, imgClose, imgMain,
          rlProgress, txtSubTitle, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
