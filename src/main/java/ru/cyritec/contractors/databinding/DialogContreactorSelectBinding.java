/*
 * Ties the dialog_contreactor_select layout to typed fields: a search edit text, a close image, a
 * toolbar ConstraintLayout, a RecyclerView, a SwipeRefreshLayout and two text views. The inflate
 * overloads inflate the layout and hand it to bind. bind casts the root and finds each child by
 * id, then returns the binding or throws for the first view it cannot find.
 */
package ru.cyritec.contractors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.contractors.R;

public final class DialogContreactorSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout swrMain;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView txtToolbar;

  private DialogContreactorSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatEditText edtSearch,
      @NonNull AppCompatImageView imgClose, @NonNull ConstraintLayout rlToolbar,
      @NonNull RecyclerView rvMain, @NonNull SwipeRefreshLayout swrMain, @NonNull TextView tvError,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.edtSearch = edtSearch;
    this.imgClose = imgClose;
    this.rlToolbar = rlToolbar;
    this.rvMain = rvMain;
    this.swrMain = swrMain;
    this.tvError = tvError;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContreactorSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContreactorSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root comes back rather than the parent; attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_contreactor_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContreactorSelectBinding bind(@NonNull View rootView) {
    // Unlike in the other bindings, this root cast happens before the labeled block, so a root
    // that is not a ConstraintLayout fails with ClassCastException before any child lookup.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    int id;
    // Each id is stored before its lookup so the throw below can name the first missing child. For
    // example, if rvMain is absent, swrMain, tvError and txtToolbar are never looked up.
    missingId: {
      id = R.id.edtSearch;
      AppCompatEditText edtSearch = (AppCompatEditText) ViewFinder.findChildView(id, rootView);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildView(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.swrMain;
      SwipeRefreshLayout swrMain = (SwipeRefreshLayout) ViewFinder.findChildView(id, rootView);
      if (swrMain == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // rootView is passed as both the private root and clRoot, so getRoot() and clRoot return the
      // same object.
      return new DialogContreactorSelectBinding((ConstraintLayout) rootView, clRoot, edtSearch,
          imgClose, rlToolbar, rvMain, swrMain, tvError, txtToolbar);
    }
    // Builds a readable package:type/entry name from whichever id was being looked up when the
    // block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
