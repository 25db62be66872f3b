/*
 * Gives typed access to the fragment_transactions_list layout: thirteen named child views plus the
 * ConstraintLayout root, each resolved once, so callers read fields instead of repeating id
 * lookups. Callers either go through inflate, which builds the view tree and passes it to bind, or
 * call bind directly on a tree they already hold. bind resolves every view, and the private
 * constructor only stores what bind found. All fields are final, so an instance never changes once
 * bind returns. bind either returns a complete instance or throws, naming the first id it could
 * not find.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.paycontrol.R;

public final class FragmentTransactionsListBinding implements ViewBinding {
  /**
   * Top of the view tree, returned by getRoot; it is the same object that was passed to bind, cast
   * to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final BottomMessage bmMessage;

  public final AppCompatButton btnApply;

  public final AppCompatImageView btnApplyShadow;

  public final AppCompatButton btnCancel;

  /**
   * Declared as plain View, so bind accepts any view class under R.id.divider without a cast.
   */
  public final View divider;

  public final AppCompatImageView imgClose;

  public final LinearLayout llButtonBottom;

  public final RelativeLayout rlProgress;

  public final RelativeLayout rlToolbar;

  public final RecyclerView rvMain;

  public final ConstraintLayout tlButton;

  public final TextView txtEmpty;

  public final TextView txtToolbar;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null before calling it.
   */
  private FragmentTransactionsListBinding(ConstraintLayout rootView,
      BottomMessage bmMessage, AppCompatButton btnApply,
      AppCompatImageView btnApplyShadow, AppCompatButton btnCancel,
      View divider, AppCompatImageView imgClose,
      LinearLayout llButtonBottom, RelativeLayout rlProgress,
      RelativeLayout rlToolbar, RecyclerView rvMain,
      ConstraintLayout tlButton, TextView txtEmpty, TextView txtToolbar) {
    this.rootView = rootView;
    this.bmMessage = bmMessage;
    this.btnApply = btnApply;
    this.btnApplyShadow = btnApplyShadow;
    this.btnCancel = btnCancel;
    this.divider = divider;
    this.imgClose = imgClose;
    this.llButtonBottom = llButtonBottom;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.rvMain = rvMain;
    this.tlButton = tlButton;
    this.txtEmpty = txtEmpty;
    this.txtToolbar = txtToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for, and nothing is
   * attached; the caller must add getRoot() to a container itself.
   */
  public static FragmentTransactionsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTransactionsListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it; attachToRoot
    // is always false and attaching is done by the explicit addView below, so attachToParent may
    // be true only when parent is non-null.
    View root = inflater.inflate(R.layout.fragment_transactions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the addView, so a tree lacking a required id is already in parent when bind
    // throws.
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order inside the labeled block; the first absent view
   * breaks out of the block with id still holding the id that failed. Each cast assumes the
   * layout's view class, so a view of another class under one of these ids throws
   * ClassCastException rather than the missing-view error.
   */
  public static FragmentTransactionsListBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the code after the block can name the exact lookup that
      // failed; for example, if bmMessage is found but btnApply is not, the message names
      // btnApply.
      id = R.id.bmMessage;
      BottomMessage bmMessage = (BottomMessage) ViewBindings.findChildViewById(rootView, id);
      if (bmMessage == null) {
        break missingId;
      }

      id = R.id.btnApply;
      AppCompatButton btnApply = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnApplyShadow;
      AppCompatImageView btnApplyShadow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnApplyShadow == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.llButtonBottom;
      LinearLayout llButtonBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtonBottom == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout fails with ClassCastException, not with a missing-id message.
      return new FragmentTransactionsListBinding((ConstraintLayout) rootView, bmMessage, btnApply,
          btnApplyShadow, btnCancel, divider, imgClose, llButtonBottom, rlProgress, rlToolbar,
          rvMain, tlButton, txtEmpty, txtToolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as an unchecked NullPointerException, so callers are not forced
    // to declare or catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
