/*
 * Binds the fragment_faq layout, whose root is a LinearLayout, to four required child views.
 * inflate creates the tree and passes it to bind. bind looks the children up in order and, at the
 * first null result, breaks out of the labelled block. The code after the block then reports that
 * view's resource name in a NullPointerException.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.paycontrol.R;

/**
 * A view binding for a view consumed from the fragment_faq.xml file.
 *
 */
public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView txtToolbar;

  private FragmentFaqBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imgClose,
      @NonNull ConstraintLayout rlToolbar, @NonNull RecyclerView rvMain,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.rlToolbar = rlToolbar;
    this.rvMain = rvMain;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attachment is done manually below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    // A missing view leaves the block; its resource name is reported below.
    int id;
    // Each lookup assigns id first, so on a break id is the missing view; for example, a missing
    // rvMain is reported even though imgClose and rlToolbar were found.
    missingId: {
      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException after
      // all children are found.
      return new FragmentFaqBinding((LinearLayout) rootView, imgClose, rlToolbar, rvMain,
          txtToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
