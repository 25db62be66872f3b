/*
 * Ties the activity_create_contractor_form layout to typed fields. The set of views matches the
 * add-field form binding, but they are resolved against a different layout resource. Both inflate
 * overloads lead to bind. bind casts the root, finds each required child by id, and either returns
 * an immutable binding or throws for the first child that is absent. getRoot and container both
 * give the root ConstraintLayout.
 */
package ru.cyritec.contractors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.contractors.R;
import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.progress.ProgressFullView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

/**
 * The only way to build an instance is bind, through the private constructor, so a binding that
 * exists always has every view present.
 */
public final class ActivityCreateContractorFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final BottomMessage bottomMessageView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatImageView btnSendButtonShadow;

  /**
   * Holds the same object as rootView; it is the layout root, not a nested child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Group groupBottomContainer;

  @NonNull
  public final LinearLayout inputItemsContainer;

  @NonNull
  public final ProgressFullView progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView viewShadow;

  private ActivityCreateContractorFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull BottomMessage bottomMessageView,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatImageView btnSendButtonShadow,
      @NonNull ConstraintLayout container, @NonNull Group groupBottomContainer,
      @NonNull LinearLayout inputItemsContainer, @NonNull ProgressFullView progress,
      @NonNull Toolbar toolbar, @NonNull ImageView viewShadow) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomMessageView = bottomMessageView;
    this.btnSave = btnSave;
    this.btnSendButtonShadow = btnSendButtonShadow;
    this.container = container;
    this.groupBottomContainer = groupBottomContainer;
    this.inputItemsContainer = inputItemsContainer;
    this.progress = progress;
    this.toolbar = toolbar;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateContractorFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static ActivityCreateContractorFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root while parent still supplies layout
    // params; the manual addView that follows performs the attach when it is requested.
    View root = inflater.inflate(R.layout.activity_create_contractor_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateContractorFormBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a lookup fails, the break hands the throw the id
    // of the view that was missing. For example, a layout that lacks progress skips the toolbar
    // and viewShadow lookups and reports progress.
    missingId: {
      id = R.id.bottomContainer;
      ConstraintLayout bottomContainer = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottomMessageView;
      BottomMessage bottomMessageView = (BottomMessage) ViewFinder.findChildView(id, rootView);
      if (bottomMessageView == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildView(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSendButtonShadow;
      AppCompatImageView btnSendButtonShadow = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (btnSendButtonShadow == null) {
        break missingId;
      }

      // The root cast needs no id; a root that is not a ConstraintLayout throws ClassCastException
      // here instead of the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.groupBottomContainer;
      Group groupBottomContainer = (Group) ViewFinder.findChildView(id, rootView);
      if (groupBottomContainer == null) {
        break missingId;
      }

      id = R.id.inputItemsContainer;
      LinearLayout inputItemsContainer = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (inputItemsContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressFullView progress = (ProgressFullView) ViewFinder.findChildView(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      ImageView viewShadow = (ImageView) ViewFinder.findChildView(id, rootView);
      if (viewShadow == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded; the root fills both the private root field
      // and container.
      return new ActivityCreateContractorFormBinding((ConstraintLayout) rootView, bottomContainer,
          bottomMessageView, btnSave, btnSendButtonShadow, container, groupBottomContainer,
          inputItemsContainer, progress, toolbar, viewShadow);
    }
    // Converts the numeric id into its package:type/entry resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
