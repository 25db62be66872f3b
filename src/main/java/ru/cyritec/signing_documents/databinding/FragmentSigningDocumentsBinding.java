/*
 * Binds the fragment_signing_documents layout to typed fields: a ConstraintLayout root plus
 * nineteen required children, including a toolbar, a search view, a swipe-refresh list,
 * empty-state views, a progress view, a bottom message and the sign button group. Both inflate
 * overloads end in bind, which looks up every child by id in a fixed order and stops at the first
 * one not found, throwing a NullPointerException naming that resource. A binding therefore only
 * exists when all nineteen views were found, which is why every field is non-null.
 */
package ru.cyritec.signing_documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.progress.ProgressOperationsView;
import ru.cyritec.mobile.kit.ui.search.FindView;
import ru.cyritec.signing_documents.R;

public final class FragmentSigningDocumentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomMessage bmMessage;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final ProgressOperationsView rlProgress;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView secondButton;

  @NonNull
  public final View sepBtn;

  @NonNull
  public final TextView signAmountTextView;

  @NonNull
  public final LinearLayout signButton;

  @NonNull
  public final AppCompatImageView signButtonShadow;

  @NonNull
  public final TextView signTextView;

  @NonNull
  public final FindView srvMain;

  @NonNull
  public final SwipeRefreshLayout swMain;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Parameter order here must match the argument order in bind's final return; several neighbours
   * share a type (TextView, View, ConstraintLayout), so a swap would compile and silently bind the
   * wrong view.
   */
  private FragmentSigningDocumentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomMessage bmMessage, @NonNull ConstraintLayout bottomContainer,
      @NonNull TextView btnSelect, @NonNull AppCompatImageView imgClose, @NonNull ImageView imgEmpty,
      @NonNull ProgressOperationsView rlProgress, @NonNull RecyclerView rvMain,
      @NonNull TextView secondButton, @NonNull View sepBtn, @NonNull TextView signAmountTextView,
      @NonNull LinearLayout signButton, @NonNull AppCompatImageView signButtonShadow,
      @NonNull TextView signTextView, @NonNull FindView srvMain, @NonNull SwipeRefreshLayout swMain,
      @NonNull ConstraintLayout toolbar, @NonNull View toolbarDivider, @NonNull TextView txtEmpty,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.bmMessage = bmMessage;
    this.bottomContainer = bottomContainer;
    this.btnSelect = btnSelect;
    this.imgClose = imgClose;
    this.imgEmpty = imgEmpty;
    this.rlProgress = rlProgress;
    this.rvMain = rvMain;
    this.secondButton = secondButton;
    this.sepBtn = sepBtn;
    this.signAmountTextView = signAmountTextView;
    this.signButton = signButton;
    this.signButtonShadow = signButtonShadow;
    this.signTextView = signTextView;
    this.srvMain = srvMain;
    this.swMain = swMain;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.txtEmpty = txtEmpty;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSigningDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSigningDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only borrows the parent's layout params; the explicit
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_signing_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the missing-view check applies to freshly inflated and
    // attached views alike.
    return bind(root);
  }

  @NonNull
  public static FragmentSigningDocumentsBinding bind(@NonNull View rootView) {
    // id always holds the resource of the lookup in progress, so the throw after the block can
    // name exactly which view was absent.
    int id;
    // Each lookup breaks out of this block on null; only the full run reaches the return. For
    // example, if bmMessage through imgClose are found but imgEmpty is not, the block exits at the
    // fifth check with id set to R.id.imgEmpty and the message names that resource.
    missingId: {
      id = R.id.bmMessage;
      // Each cast assumes the view with this id has the declared class; a different class in the
      // layout gives a ClassCastException rather than the missing-view error.
      BottomMessage bmMessage = (BottomMessage) ViewFinder.findChildViewById(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      ConstraintLayout bottomContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      TextView btnSelect = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      ImageView imgEmpty = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      // ProgressOperationsView, BottomMessage and FindView come from the mobile kit, so the layout
      // must declare those exact classes (or subclasses) for these casts to hold.
      ProgressOperationsView rlProgress = (ProgressOperationsView) ViewFinder.findChildViewById(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.secondButton;
      TextView secondButton = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.sepBtn;
      // sepBtn is kept as a plain View with no cast, so any view type under this id is accepted.
      View sepBtn = ViewFinder.findChildViewById(id, rootView);
      if (sepBtn == null) {
        break missingId;
      }

      id = R.id.signAmountTextView;
      TextView signAmountTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (signAmountTextView == null) {
        break missingId;
      }

      id = R.id.signButton;
      LinearLayout signButton = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (signButton == null) {
        break missingId;
      }

      id = R.id.signButtonShadow;
      AppCompatImageView signButtonShadow = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (signButtonShadow == null) {
        break missingId;
      }

      id = R.id.signTextView;
      TextView signTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (signTextView == null) {
        break missingId;
      }

      id = R.id.srvMain;
      FindView srvMain = (FindView) ViewFinder.findChildViewById(id, rootView);
      if (srvMain == null) {
        break missingId;
      }

      id = R.id.swMain;
      // The swipe-refresh container is looked up like any other child, not assumed to be the root.
      SwipeRefreshLayout swMain = (SwipeRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (swMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      // Like sepBtn, toolbarDivider is bound as a plain View, so only its presence is checked.
      View toolbarDivider = ViewFinder.findChildViewById(id, rootView);
      if (toolbarDivider == null) {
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

      // Reached only when all nineteen lookups succeeded; the root cast still fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentSigningDocumentsBinding((ConstraintLayout) rootView, bmMessage,
          bottomContainer, btnSelect, imgClose, imgEmpty, rlProgress, rvMain, secondButton, sepBtn,
          signAmountTextView, signButton, signButtonShadow, signTextView, srvMain, swMain, toolbar,
          toolbarDivider, txtEmpty, txtToolbar);
    }
    // getResourceName gives the full package:id/name form of the failing id, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
