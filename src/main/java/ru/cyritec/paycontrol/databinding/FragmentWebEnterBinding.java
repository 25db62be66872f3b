/*
 * Binds the fragment_web_enter layout: ten child views found by id beneath a ConstraintLayout
 * root, held in final fields. inflate builds the tree, optionally adds it to a parent, and then
 * calls bind. bind may also be called on an existing tree, and it returns an instance only when
 * every required view is present. Otherwise it throws with the name of the first absent id.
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

import ru.cyritec.paycontrol.R;

public final class FragmentWebEnterBinding implements ViewBinding {
  /**
   * The inflated root, handed out by getRoot; it is the view given to bind, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final AppCompatButton btnApply;

  public final AppCompatButton btnCancel;

  /**
   * Kept as plain View, so any view class under R.id.divider is accepted.
   */
  public final View divider;

  public final AppCompatImageView imgClose;

  public final LinearLayout llButtonBottom;

  public final RelativeLayout rlProgress;

  public final RelativeLayout rlToolbar;

  public final RecyclerView rvMain;

  public final ConstraintLayout tlButton;

  public final TextView txtToolbar;

  /**
   * Reachable only from bind, so every argument has already been checked for null.
   */
  private FragmentWebEnterBinding(ConstraintLayout rootView,
      AppCompatButton btnApply, AppCompatButton btnCancel,
      View divider, AppCompatImageView imgClose,
      LinearLayout llButtonBottom, RelativeLayout rlProgress,
      RelativeLayout rlToolbar, RecyclerView rvMain,
      ConstraintLayout tlButton, TextView txtToolbar) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.divider = divider;
    this.imgClose = imgClose;
    this.llButtonBottom = llButtonBottom;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.rvMain = rvMain;
    this.tlButton = tlButton;
    this.txtToolbar = txtToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to base layout params on; the caller attaches getRoot()
   * wherever it belongs.
   */
  public static FragmentWebEnterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentWebEnterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens through the addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_web_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is attached before bind checks it, so if bind throws, the incomplete tree remains
    // in parent.
    return bind(root);
  }

  /**
   * Runs the lookups in a fixed order; the first null result breaks out of the labeled block with
   * id set to the failing id. A view whose class differs from its cast throws ClassCastException
   * instead.
   */
  public static FragmentWebEnterBinding bind(View rootView) {
    int id;
    missingId: {
      // Assigning id before each lookup lets the code after the block report precisely which view
      // was absent.
      id = R.id.btnApply;
      AppCompatButton btnApply = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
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

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a wrong root class surfaces only once every
      // child has been found.
      return new FragmentWebEnterBinding((ConstraintLayout) rootView, btnApply, btnCancel, divider,
          imgClose, llButtonBottom, rlProgress, rlToolbar, rvMain, tlButton, txtToolbar);
    }
    // Only reached through a break; the numeric id becomes its package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
