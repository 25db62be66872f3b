/*
 * Ties the activity_add_contractor_field_form layout to typed, non-null fields, so callers can
 * reach its views without looking them up again. Callers either inflate the layout with one of the
 * inflate overloads, which both end in bind, or pass a root they have already inflated straight to
 * bind. bind finds each required child by resource id and casts it to the expected widget type. It
 * then either builds the binding or throws for the first child it cannot find. The root
 * ConstraintLayout is returned by getRoot and is also exposed as container.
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
 * Instances are created only by bind, through the private constructor, so every field is assigned
 * exactly once and none is ever null.
 */
public final class ActivityAddContractorFieldFormBinding implements ViewBinding {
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
   * This is the root view itself rather than a separate child, so it refers to the same object
   * that getRoot returns.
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

  private ActivityAddContractorFieldFormBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityAddContractorFieldFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * inflated root.
   */
  @NonNull
  public static ActivityAddContractorFieldFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params but does not
    // attach the view, so inflate returns the layout's own root rather than the parent; the
    // explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_add_contractor_field_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached and detached roots both go through the same required-view checks.
    return bind(root);
  }

  @NonNull
  public static ActivityAddContractorFieldFormBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break out of this labeled block leaves id naming the
    // view that was not found. For example, if btnSave is absent, the later lookups are skipped
    // and the error names btnSave's resource.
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

      // No lookup is needed because container is the root; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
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

      // Reached only when every lookup has succeeded; rootView is passed twice, once as the
      // private root and once as container.
      return new ActivityAddContractorFieldFormBinding((ConstraintLayout) rootView, bottomContainer,
          bottomMessageView, btnSave, btnSendButtonShadow, container, groupBottomContainer,
          inputItemsContainer, progress, toolbar, viewShadow);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here instead of producing a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
