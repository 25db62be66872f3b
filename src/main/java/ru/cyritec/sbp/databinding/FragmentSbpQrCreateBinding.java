/*
 * Binds the fragment_sbp_qr_create layout to a holder with one final field per required view. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each child by ID
 * in a fixed order, reuses the root itself as container, and calls the private constructor only
 * after every lookup returned non-null. The first null result ends the lookups and raises an
 * exception naming that ID, so no partly filled instance is ever returned.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.sbp.R;

public final class FragmentSbpQrCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final BottomMessage bottomMessageView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatButton createButton;

  @NonNull
  public final AppCompatImageView createShadow;

  @NonNull
  public final LinearLayout inputItemsContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSbpQrCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull BottomMessage bottomMessageView,
      @NonNull ConstraintLayout container, @NonNull AppCompatButton createButton,
      @NonNull AppCompatImageView createShadow, @NonNull LinearLayout inputItemsContainer,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomMessageView = bottomMessageView;
    this.container = container;
    this.createButton = createButton;
    this.createShadow = createShadow;
    this.inputItemsContainer = inputItemsContainer;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSbpQrCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSbpQrCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attachToParent is true, because attaching would make
    // it return the parent instead of the layout root that bind must search; passing parent still
    // gives the root matching layout params.
    View root = inflater.inflate(R.layout.fragment_sbp_qr_create, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbpQrCreateBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID of the first view that was not
    // found.
    int id;
    // Labeled block acting as one exit for all failed lookups; leaving it by break skips the
    // return.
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

      // A root that is not a ConstraintLayout fails here with ClassCastException instead of the
      // missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.createButton;
      AppCompatButton createButton = (AppCompatButton) ViewFinder.findChildView(R.id.createButton, rootView);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.createShadow;
      AppCompatImageView createShadow = (AppCompatImageView) ViewFinder.findChildView(R.id.createShadow, rootView);
      if (createShadow == null) {
        break missingId;
      }

      id = R.id.inputItemsContainer;
      LinearLayout inputItemsContainer = (LinearLayout) ViewFinder.findChildView(R.id.inputItemsContainer, rootView);
      if (inputItemsContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildView(R.id.progressBar, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildView(R.id.toolbar, rootView);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSbpQrCreateBinding((ConstraintLayout) rootView, bottomContainer,
          bottomMessageView, container, createButton, createShadow, inputItemsContainer,
          progressBar, toolbar);
    }
    // Example: with bottomContainer and bottomMessageView found but createButton missing, id still
    // equals R.id.createButton and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
