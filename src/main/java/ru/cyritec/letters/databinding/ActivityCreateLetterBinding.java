/*
 * Binds the create-letter screen layout: a root ConstraintLayout plus a BottomMessage, two inner
 * ConstraintLayouts, an image, a LinearLayout, a button with a shadow image, a ProgressBar, a text
 * view, a ScrollView and a toolbar. Callers use either inflate overload or pass an existing tree
 * to bind, and all three paths produce the same kind of object. bind resolves eleven child views
 * by id in a fixed order, stops at the first one that is absent and throws a NullPointerException
 * that names it. The container field is not looked up: it is the root cast to ConstraintLayout, so
 * it is the same instance that getRoot returns.
 */
package ru.cyritec.letters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.letters.R;
import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

@SuppressWarnings("ALL")
public final class ActivityCreateLetterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomMessage bmMessage;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final ConstraintLayout clProgress;

  /**
   * Alias of rootView, set in bind from the root rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView;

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

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCreateLetterBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomMessage bmMessage, @NonNull ConstraintLayout bottomContainer,
      @NonNull ConstraintLayout clProgress, @NonNull ConstraintLayout container,
      @NonNull ImageView imageView, @NonNull LinearLayout inputItemsContainer,
      @NonNull AppCompatButton paymentSendButton,
      @NonNull AppCompatImageView paymentSendButtonShadow, @NonNull ProgressBar progressBar,
      @NonNull TextView saveTemplateButton, @NonNull ScrollView scrollView2,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bmMessage = bmMessage;
    this.bottomContainer = bottomContainer;
    this.clProgress = clProgress;
    this.container = container;
    this.imageView = imageView;
    this.inputItemsContainer = inputItemsContainer;
    this.paymentSendButton = paymentSendButton;
    this.paymentSendButtonShadow = paymentSendButtonShadow;
    this.progressBar = progressBar;
    this.saveTemplateButton = saveTemplateButton;
    this.scrollView2 = scrollView2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by the addView call below, not by the inflater, so attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_create_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateLetterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.bmMessage;
      BottomMessage bmMessage = (BottomMessage) ViewFinder.findChildViewById(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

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

      // Taken between clProgress and imageView but involves no lookup, so it can't trigger the
      // missing-view path; a root that is not a ConstraintLayout fails here with
      // ClassCastException, and the later lookups never run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imageView == null) {
        break missingId;
      }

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

      id = R.id.scrollView2;
      ScrollView scrollView2 = (ScrollView) ViewFinder.findChildViewById(id, rootView);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Cast to the kit Toolbar imported above, so a layout that uses another toolbar class with
      // this id throws ClassCastException.
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The argument order must match the constructor parameters, since several share a type
      // (ConstraintLayout three times, plus the root); swapping two would compile and silently
      // misassign fields.
      return new ActivityCreateLetterBinding((ConstraintLayout) rootView, bmMessage, bottomContainer,
          clProgress, container, imageView, inputItemsContainer, paymentSendButton,
          paymentSendButtonShadow, progressBar, saveTemplateButton, scrollView2, toolbar);
    }
    // id holds the lookup that returned null, so the message names that view, for example the
    // scroll view if only scrollView2 is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
