/*
 * Maps the views of an inflated layout onto typed fields. inflate builds the hierarchy and passes
 * its root to bind. bind looks up each required child and builds the instance, or throws when one
 * is missing. The clMain field and getRoot return the same object, the root.
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.R;
import ru.cyritec.mobile.kit.ui.progress.ProgressAccountView;

/**
 * Binding для {@code R.layout.fragment_filters_accounts}.
 */
public final class FragmentFiltersAccountsBinding implements ViewBinding {

  /**
   * Returned by getRoot and also stored as clMain, because bind passes the root for both
   * parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAll;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final ProgressAccountView pavMain;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtToolbar;

  private FragmentFiltersAccountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAll, @NonNull ConstraintLayout clMain,
      @NonNull AppCompatImageView imgClose, @NonNull ProgressAccountView pavMain,
      @NonNull RelativeLayout rlToolbar, @NonNull RecyclerView rvMain, @NonNull TextView txtEmpty,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.clMain = clMain;
    this.imgClose = imgClose;
    this.pavMain = pavMain;
    this.rlToolbar = rlToolbar;
    this.rvMain = rvMain;
    this.txtEmpty = txtEmpty;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static FragmentFiltersAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching, so bind gets the layout root. When attachToParent is
   * true, the root is added to parent afterwards, which requires parent to be non-null.
   */
  @NonNull
  public static FragmentFiltersAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.fragment_filters_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersAccountsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. After a null result, the break leaves it pointing at the
    // missing view, for the error message.
    int id;
    missingId: {
      id = R.id.btnAll;
      TextView btnAll = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnAll == null) {
        break missingId;
      }

      // clMain has no lookup of its own; this cast root stands in for it. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.pavMain;
      ProgressAccountView pavMain = (ProgressAccountView) ViewFinder.findChildViewById(id, rootView);
      if (pavMain == null) {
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

      // rootView_ fills both the root and the clMain parameters.
      return new FragmentFiltersAccountsBinding(rootView_, btnAll, rootView_, imgClose, pavMain,
          rlToolbar, rvMain, txtEmpty, txtToolbar);
    }
    // getResourceName gives the id's full resource name. For example, with rvMain absent, the
    // message ends in ":id/rvMain".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
