/*
 * Gives typed access to the views of the fragment_transaction layout. The inflate overloads
 * inflate it and call bind, which finds each required id in a fixed order. bind throws with the
 * first missing view's resource name, or else builds the binding through the private constructor.
 * The root is held in a single private rootView field, which getRoot returns.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.paycontrol.R;

public final class FragmentTransactionBinding implements ViewBinding {
  /**
   * The only reference to the root; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomMessage bmMessage;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatImageView btnApplyShadow;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final LinearLayout llButtonBottom;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtEmpty;

  /**
   * Private, so bind is the only way in; it runs only after every view was found, leaving no null
   * field.
   */
  private FragmentTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomMessage bmMessage, @NonNull AppCompatButton btnApply,
      @NonNull AppCompatImageView btnApplyShadow, @NonNull AppCompatButton btnCancel,
      @NonNull LinearLayout llButtonBottom, @NonNull RelativeLayout rlProgress,
      @NonNull RecyclerView rvMain, @NonNull ConstraintLayout tlButton, @NonNull Toolbar toolbar,
      @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.bmMessage = bmMessage;
    this.btnApply = btnApply;
    this.btnApplyShadow = btnApplyShadow;
    this.btnCancel = btnCancel;
    this.llButtonBottom = llButtonBottom;
    this.rlProgress = rlProgress;
    this.rvMain = rvMain;
    this.tlButton = tlButton;
    this.toolbar = toolbar;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching while parent still supplies layout params; addView
    // attaches instead and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionBinding bind(@NonNull View rootView) {
    // The first required view that is missing leaves the block; its id is reported below.
    int id;
    missingId: {
      // Each step stores its id before the lookup, so a break leaves id on the missing view; if
      // several are absent, only the earliest in this order is reported.
      id = R.id.bmMessage;
      BottomMessage bmMessage = (BottomMessage) ViewFinder.findView(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

      id = R.id.btnApply;
      // The view under this id must be an AppCompatButton or a subclass; another class throws
      // ClassCastException, not the missing-view exception.
      AppCompatButton btnApply = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnApplyShadow;
      AppCompatImageView btnApplyShadow = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (btnApplyShadow == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatButton btnCancel = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.llButtonBottom;
      LinearLayout llButtonBottom = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llButtonBottom == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findView(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findView(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewFinder.findView(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups; a missing child is reported before a
      // root of the wrong type would throw ClassCastException.
      return new FragmentTransactionBinding((ConstraintLayout) rootView, bmMessage, btnApply,
          btnApplyShadow, btnCancel, llButtonBottom, rlProgress, rvMain, tlButton, toolbar,
          txtEmpty);
    }
    // Reached only by a break; getResourceName gives the view's full resource name for the message
    // in place of its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
