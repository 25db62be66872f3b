/*
 * Gives typed access to the views of the activity_create_issue layout, so callers use fields
 * instead of repeated id lookups. Both inflate methods build the tree from that layout and pass
 * its root to bind. bind looks up each required child by id, in a fixed order, and stops at the
 * first one it cannot find; if all are found, it passes every view to the private constructor. All
 * fields are final, so the views exposed are always the ones found when bind ran.
 */
package ru.cyritec.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.support.R;

public final class ActivityCreateIssueBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot with its concrete layout type, so callers get the whole
   * tree without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final BottomMessage bottomMessage;

  @NonNull
  public final ConstraintLayout clProgress;

  @NonNull
  public final AppCompatButton createButton;

  @NonNull
  public final AppCompatImageView createButtonShadow;

  @NonNull
  public final LinearLayout inputItemsContainer;

  @NonNull
  public final ProgressBar pbAuto;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * the constructor itself only stores references.
   */
  private ActivityCreateIssueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull BottomMessage bottomMessage,
      @NonNull ConstraintLayout clProgress, @NonNull AppCompatButton createButton,
      @NonNull AppCompatImageView createButtonShadow, @NonNull LinearLayout inputItemsContainer,
      @NonNull ProgressBar pbAuto, @NonNull ScrollView scrollView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomMessage = bottomMessage;
    this.clProgress = clProgress;
    this.createButton = createButton;
    this.createButtonShadow = createButtonShadow;
    this.inputItemsContainer = inputItemsContainer;
    this.pbAuto = pbAuto;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root here; a non-null parent only supplies layout parameters
    // for it. The addView call below does any attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_create_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree already built from this layout, not only one from inflate. The root must be a
   * ConstraintLayout, and each child found must match its cast type; otherwise the cast throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ActivityCreateIssueBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break out of this labelled block skips the constructor and jumps to the error path, with
    // id still holding the lookup that failed. For example, if bottomContainer is found but
    // bottomMessage is not, id is R.id.bottomMessage and clProgress through toolbar are never
    // searched.
    missingId: {
      id = R.id.bottomContainer;
      ConstraintLayout bottomContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottomMessage;
      BottomMessage bottomMessage = (BottomMessage) ViewBindings.findChildViewById(rootView, id);
      if (bottomMessage == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ConstraintLayout clProgress = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.createButton;
      AppCompatButton createButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.createButtonShadow;
      AppCompatImageView createButtonShadow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (createButtonShadow == null) {
        break missingId;
      }

      id = R.id.inputItemsContainer;
      LinearLayout inputItemsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputItemsContainer == null) {
        break missingId;
      }

      id = R.id.pbAuto;
      ProgressBar pbAuto = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbAuto == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCreateIssueBinding((ConstraintLayout) rootView, bottomContainer,
          bottomMessage, clProgress, createButton, createButtonShadow, inputItemsContainer, pbAuto,
          scrollView, toolbar);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the exception
    // names the missing view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
