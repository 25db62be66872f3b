/*
 * Gives typed access to the views of the fragment_sbp_payment layout. inflate creates the tree and
 * calls bind. bind looks up each required id in turn and builds the binding only when every lookup
 * is non-null, throwing with the first missing id otherwise. The container field is not looked up
 * but is the root itself, so container and getRoot() return the same object.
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

public final class FragmentSbpPaymentBinding implements ViewBinding {
  /**
   * The root handed to bind and returned by getRoot(); container holds the same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final BottomMessage bottomMessageView;

  /**
   * Declared as TextView although named like a button; the lookup in bind expects that type.
   */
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

  /**
   * Private, so only bind creates instances, after every view has been checked.
   */
  private FragmentSbpPaymentBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentSbpPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSbpPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params, and attaching is done
    // explicitly below. A null parent with attachToParent true throws NullPointerException from
    // addView.
    View root = inflater.inflate(R.layout.fragment_sbp_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbpPaymentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id it failed on.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that came
      // back null.
      id = R.id.bottomContainer;
      ConstraintLayout bottomContainer = ViewFinder.find(id, rootView);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottomMessageView;
      BottomMessage bottomMessageView = ViewFinder.find(id, rootView);
      if (bottomMessageView == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewFinder.find(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSend;
      AppCompatButton btnSend = ViewFinder.find(id, rootView);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSendButtonShadow;
      AppCompatImageView btnSendButtonShadow = ViewFinder.find(id, rootView);
      if (btnSendButtonShadow == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first five views have been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.inputItemsContainer;
      LinearLayout inputItemsContainer = ViewFinder.find(id, rootView);
      if (inputItemsContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressFullView progress = ViewFinder.find(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.find(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and container receive the same object, since both come from casting the root.
      return new FragmentSbpPaymentBinding((ConstraintLayout) rootView, bottomContainer,
          bottomMessageView, btnSave, btnSend, btnSendButtonShadow, container, inputItemsContainer,
          progress, toolbar);
    }
    // Reached only by a break. The message names the first missing view in field order, for
    // example bottomContainer before toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
