/*
 * Gives typed access to the ten child views of the activity_messenger layout. An inflate method or
 * a caller supplies the root, and bind resolves each id in a fixed sequence. If any lookup returns
 * null, bind stops at once and reports that id by its resource name. Only when all ten are found
 * does it call the private constructor. That constructor stores the references in final fields,
 * which getRoot and callers then read directly.
 */
package ru.cyritec.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.support.R;

public final class ActivityMessengerBinding implements ViewBinding {
  /**
   * The layout's top view, typed as ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addedFile;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A ConstraintLayout Group is itself a View, so it is found and required like any other child,
   * even though it draws nothing of its own.
   */
  @NonNull
  public final Group replyOrEditContainer;

  @NonNull
  public final AppCompatImageView send;

  @NonNull
  public final ProgressBar sendingProgressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and called only from bind after every lookup has succeeded, so no field is ever null.
   */
  private ActivityMessengerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addedFile, @NonNull AppCompatEditText input,
      @NonNull ConstraintLayout messageContainer, @NonNull RecyclerView messages,
      @NonNull FrameLayout progress, @NonNull ProgressBar progressBar,
      @NonNull Group replyOrEditContainer, @NonNull AppCompatImageView send,
      @NonNull ProgressBar sendingProgressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addedFile = addedFile;
    this.input = input;
    this.messageContainer = messageContainer;
    this.messages = messages;
    this.progress = progress;
    this.progressBar = progressBar;
    this.replyOrEditContainer = replyOrEditContainer;
    this.send = send;
    this.sendingProgressBar = sendingProgressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessengerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root keeps its own default layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout parameters; attaching is left to the explicit
    // addView, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_messenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a ConstraintLayout whose children include every id below, each with
   * the type it is cast to. A view with the right id but another type causes ClassCastException,
   * not the missing-view error.
   */
  @NonNull
  public static ActivityMessengerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The ten lookups run top to bottom. If only toolbar is absent, nine succeed before the break,
    // and id is left as R.id.toolbar.
    missingId: {
      id = R.id.addedFile;
      AppCompatImageView addedFile = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (addedFile == null) {
        break missingId;
      }

      id = R.id.input;
      AppCompatEditText input = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      ConstraintLayout messageContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.messages;
      RecyclerView messages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.replyOrEditContainer;
      Group replyOrEditContainer = (Group) ViewBindings.findChildViewById(rootView, id);
      if (replyOrEditContainer == null) {
        break missingId;
      }

      id = R.id.send;
      AppCompatImageView send = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.sendingProgressBar;
      ProgressBar sendingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (sendingProgressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The same rootView that was searched becomes the object returned by getRoot.
      return new ActivityMessengerBinding((ConstraintLayout) rootView, addedFile, input,
          messageContainer, messages, progress, progressBar, replyOrEditContainer, send,
          sendingProgressBar, toolbar);
    }
    // getResourceName converts the failing id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
