/*
 * Binds the import screen's activity layout: it inflates the layout, finds six required child
 * views by id and wraps them with the ConstraintLayout root in one immutable holder. Callers use
 * either inflate overload, which ends in bind, or call bind on a view that is already inflated.
 * bind throws NullPointerException naming the first missing id, checked in the order cancelButton,
 * fragmentContainer, progressBar, progressBg, progressGroup, progressText.
 */
package ru.cyritec.import_pp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.import_pp.R;
import ru.cyritec.mobile.kit.ui.buttons.MkbButton;

public final class ActivityImportPpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MkbButton cancelButton;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View progressBg;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final TextView progressText;

  /**
   * Private, so instances come only from bind, which has already found every argument in the view
   * tree.
   */
  private ActivityImportPpBinding(@NonNull ConstraintLayout rootView,
      @NonNull MkbButton cancelButton, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ProgressBar progressBar, @NonNull View progressBg, @NonNull Group progressGroup,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
    this.progressBg = progressBg;
    this.progressGroup = progressGroup;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportPpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportPpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so it returns the inflated root, not the parent; the
    // parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_import_pp, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportPpBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was missing;
    // for example, if progressBar is absent the search stops there and progressBg, progressGroup
    // and progressText are never looked up.
    missingId: {
      id = R.id.cancelButton;
      MkbButton cancelButton = (MkbButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBg;
      View progressBg = ViewBindings.findChildViewById(rootView, id);
      if (progressBg == null) {
        break missingId;
      }

      id = R.id.progressGroup;
      Group progressGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new ActivityImportPpBinding((ConstraintLayout) rootView, cancelButton,
          fragmentContainer, progressBar, progressBg, progressGroup, progressText);
    }
    // Turns the numeric id into its full resource name so the exception text names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
