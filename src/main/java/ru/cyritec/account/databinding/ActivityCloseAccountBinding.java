/*
 * Binds the activity_close_account layout. inflate builds the view tree from that resource and
 * passes its root to bind. bind resolves nine required children in a fixed order and stores them
 * in a binding whose fields are final. If any lookup yields null, bind reports that view's
 * resource name instead of returning a partly filled object. The root must be a ConstraintLayout,
 * and it doubles as the container field.
 */
package ru.cyritec.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.account.R;

public final class ActivityCloseAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final ConstraintLayout clProgress;

  /**
   * Refers to the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout inputItemsContainer;

  @NonNull
  public final AppCompatButton paymentSendButton;

  @NonNull
  public final AppCompatImageView paymentSendButtonShadow;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView saveTemplateButton;

  /**
   * This is the AppCompat Toolbar, so the layout's element with this ID must be that class or a
   * subclass for the cast in bind to pass.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTextView;

  private ActivityCloseAccountBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout bottomContainer, @NonNull final ConstraintLayout clProgress,
      @NonNull final ConstraintLayout container, @NonNull final LinearLayout inputItemsContainer,
      @NonNull final AppCompatButton paymentSendButton,
      @NonNull final AppCompatImageView paymentSendButtonShadow,
      @NonNull final ProgressBar progressBar, @NonNull final TextView saveTemplateButton,
      @NonNull final Toolbar toolbar, @NonNull final TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.clProgress = clProgress;
    this.container = container;
    this.inputItemsContainer = inputItemsContainer;
    this.paymentSendButton = paymentSendButton;
    this.paymentSendButtonShadow = paymentSendButtonShadow;
    this.progressBar = progressBar;
    this.saveTemplateButton = saveTemplateButton;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloseAccountBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloseAccountBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot true would return parent rather than the new view, and bind
    // needs the new view. Attaching is therefore done separately by addView, and parent must not
    // be null when attachToParent is true.
    final View root = inflater.inflate(R.layout.activity_close_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloseAccountBinding bind(@NonNull final View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottomContainer;
      ConstraintLayout bottomContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ConstraintLayout clProgress = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clProgress == null) {
        break missingId;
      }

      // This cast happens after the first two lookups, so a missing bottomContainer or clProgress
      // is reported before a root of the wrong type raises ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.inputItemsContainer;
      LinearLayout inputItemsContainer = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (inputItemsContainer == null) {
        break missingId;
      }

      id = R.id.paymentSendButton;
      AppCompatButton paymentSendButton = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (paymentSendButton == null) {
        break missingId;
      }

      id = R.id.paymentSendButtonShadow;
      AppCompatImageView paymentSendButtonShadow = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (paymentSendButtonShadow == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.saveTemplateButton;
      TextView saveTemplateButton = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (saveTemplateButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      TextView toolbarTitleTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same object as container, so the rootView and
      // container fields alias each other.
      return new ActivityCloseAccountBinding((ConstraintLayout) rootView, bottomContainer,
          clProgress, container, inputItemsContainer, paymentSendButton, paymentSendButtonShadow,
          progressBar, saveTemplateButton, toolbar, toolbarTitleTextView);
    }
    // Reached only through a break, with id naming the lookup that failed. If both progressBar and
    // toolbar are missing, for example, the message names progressBar because it is checked first.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
