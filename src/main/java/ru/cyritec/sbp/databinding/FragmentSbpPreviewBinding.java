/*
 * Gives typed access to the three views of the fragment_sbp_preview layout. inflate creates the
 * layout and passes its root to bind. bind returns a binding only if imgQr, progress and toolbar
 * are all found, and otherwise throws naming the first one missing.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.sbp.R;

public final class FragmentSbpPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgQr;

  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSbpPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgQr,
      @NonNull RelativeLayout progress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imgQr = imgQr;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSbpPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSbpPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so parent only provides layout params. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sbp_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbpPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id it failed on.
    int id;
    // The checks run imgQr, progress, toolbar; the first null ends the block, and id still holds
    // that view's id.
    missingId: {
      id = R.id.imgQr;
      ImageView imgQr = ViewFinder.find(id, rootView);
      if (imgQr == null) {
        break missingId;
      }

      id = R.id.progress;
      RelativeLayout progress = ViewFinder.find(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.find(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a non-ConstraintLayout root
      // throws ClassCastException here.
      return new FragmentSbpPreviewBinding((ConstraintLayout) rootView, imgQr, progress, toolbar);
    }
    // Reached only by a break; the failing id is rendered as its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
