/*
 * Binds the views of the activity_register_form layout to typed final fields, so callers can use
 * them without looking them up. Both inflate overloads end in bind, and bind can also take a root
 * that was inflated elsewhere. bind fetches each required view by id, casts it to its widget class
 * and stops at the first null, turning that id into a NullPointerException that carries the
 * resource name. Once built, an instance only holds references and never searches the hierarchy
 * again.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.progress.ProgressFullView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.sbp.R;

/**
 * Every public field is final and set once in the private constructor, so a binding is a fixed
 * snapshot of one inflated hierarchy; inflating again needs a new binding.
 */
public final class ActivityRegisterFormBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; the same object is also published
   * as container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final BottomMessage bottomMessageView;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final AppCompatImageView btnSendButtonShadow;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View dividerButton;

  @NonNull
  public final Group groupBottomContainer;

  @NonNull
  public final LinearLayout inputItemsContainer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressFullView progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final ImageView viewShadow;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found and is non-null.
   */
  private ActivityRegisterFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull BottomMessage bottomMessageView,
      @NonNull AppCompatButton btnSend, @NonNull AppCompatImageView btnSendButtonShadow,
      @NonNull ConstraintLayout container, @NonNull View dividerButton,
      @NonNull Group groupBottomContainer, @NonNull LinearLayout inputItemsContainer,
      @NonNull ImageView logo, @NonNull ProgressFullView progress, @NonNull Toolbar toolbar,
      @NonNull TextView tvAgreement, @NonNull ImageView viewShadow) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomMessageView = bottomMessageView;
    this.btnSend = btnSend;
    this.btnSendButtonShadow = btnSendButtonShadow;
    this.container = container;
    this.dividerButton = dividerButton;
    this.groupBottomContainer = groupBottomContainer;
    this.inputItemsContainer = inputItemsContainer;
    this.logo = logo;
    this.progress = progress;
    this.toolbar = toolbar;
    this.tvAgreement = tvAgreement;
    this.viewShadow = viewShadow;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than plain View, so callers get the layout
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below, so bind runs on the layout's
    // own root either way; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_register_form, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so true must
    // be paired with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterFormBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the view that was missing,
    // and only the first missing one is reported.
    int id;
    // Labelled block: any break skips the constructor call and falls through to the exception
    // below, while the success path leaves by return.
    missingId: {
      id = R.id.bottomContainer;
      // The cast assumes the layout declares this id with this class; a view of another type fails
      // with ClassCastException instead of the missing-view message.
      ConstraintLayout bottomContainer = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottomMessageView;
      BottomMessage bottomMessageView = (BottomMessage) ViewFinder.findView(id, rootView);
      if (bottomMessageView == null) {
        break missingId;
      }

      id = R.id.btnSend;
      AppCompatButton btnSend = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSendButtonShadow;
      AppCompatImageView btnSendButtonShadow = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (btnSendButtonShadow == null) {
        break missingId;
      }

      // No id check here, so the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.dividerButton;
      View dividerButton = ViewFinder.findView(id, rootView);
      if (dividerButton == null) {
        break missingId;
      }

      id = R.id.groupBottomContainer;
      Group groupBottomContainer = (Group) ViewFinder.findView(id, rootView);
      if (groupBottomContainer == null) {
        break missingId;
      }

      id = R.id.inputItemsContainer;
      LinearLayout inputItemsContainer = (LinearLayout) ViewFinder.findView(id, rootView);
      if (inputItemsContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewFinder.findView(id, rootView);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressFullView progress = (ProgressFullView) ViewFinder.findView(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = (TextView) ViewFinder.findView(id, rootView);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      ImageView viewShadow = (ImageView) ViewFinder.findView(id, rootView);
      if (viewShadow == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the private root
      // field, so rootView and container end up as the same reference.
      return new ActivityRegisterFormBinding((ConstraintLayout) rootView, bottomContainer,
          bottomMessageView, btnSend, btnSendButtonShadow, container, dividerButton,
          groupBottomContainer, inputItemsContainer, logo, progress, toolbar, tvAgreement,
          viewShadow);
    }
    // getResourceName turns the int id into a package:type/entry name, so a missing send button
    // gives a message ending in id/btnSend.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time reports the broken layout at once, instead of leaving a null in a
    // @NonNull field to fail at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
