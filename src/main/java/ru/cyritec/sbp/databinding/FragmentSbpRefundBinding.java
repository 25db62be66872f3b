/*
 * Binds the fragment_sbp_refund layout to a holder of nine views, including a send button with its
 * shadow image, a save control and a full-screen progress view. The inflate path always ends in
 * bind, which fetches the children by ID one after another, substitutes the root for container,
 * and builds the instance only when nothing is missing. A missing child aborts binding with an
 * exception that names the resource, so callers can rely on every field being non-null.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.progress.ProgressFullView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.sbp.R;

public final class FragmentSbpRefundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final BottomMessage bottomMessageView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final AppCompatImageView btnSendButtonShadow;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout inputItemsContainer;

  @NonNull
  public final ProgressFullView progress;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSbpRefundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull BottomMessage bottomMessageView,
      @NonNull TextView btnSave, @NonNull AppCompatButton btnSend,
      @NonNull AppCompatImageView btnSendButtonShadow, @NonNull ConstraintLayout container,
      @NonNull LinearLayout inputItemsContainer, @NonNull ProgressFullView progress,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomMessageView = bottomMessageView;
    this.btnSave = btnSave;
    this.btnSend = btnSend;
    this.btnSendButtonShadow = btnSendButtonShadow;
    this.container = container;
    this.inputItemsContainer = inputItemsContainer;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSbpRefundBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSbpRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sbp_refund, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbpRefundBinding bind(@NonNull View rootView) {
    int id;
    // All lookups share this labeled block; break jumps straight to the error path after it.
    missingId: {
      id = R.id.bottomContainer;
      ConstraintLayout bottomContainer = (ConstraintLayout) ViewFinder.findChildView(R.id.bottomContainer, rootView);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottomMessageView;
      BottomMessage bottomMessageView = (BottomMessage) ViewFinder.findChildView(R.id.bottomMessageView, rootView);
      if (bottomMessageView == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = (TextView) ViewFinder.findChildView(R.id.btnSave, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSend;
      AppCompatButton btnSend = (AppCompatButton) ViewFinder.findChildView(R.id.btnSend, rootView);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSendButtonShadow;
      AppCompatImageView btnSendButtonShadow = (AppCompatImageView) ViewFinder.findChildView(R.id.btnSendButtonShadow, rootView);
      if (btnSendButtonShadow == null) {
        break missingId;
      }

      // Placed between the btnSendButtonShadow and inputItemsContainer lookups, but it never fails
      // as missing; only a root of another type breaks it, with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.inputItemsContainer;
      LinearLayout inputItemsContainer = (LinearLayout) ViewFinder.findChildView(R.id.inputItemsContainer, rootView);
      if (inputItemsContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressFullView progress = (ProgressFullView) ViewFinder.findChildView(R.id.progress, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildView(R.id.toolbar, rootView);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSbpRefundBinding((ConstraintLayout) rootView, bottomContainer,
          bottomMessageView, btnSave, btnSend, btnSendButtonShadow, container, inputItemsContainer,
          progress, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if btnSend is absent, the first three lookups succeed, id is left at R.id.btnSend,
    // and the thrown message ends with that resource's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
