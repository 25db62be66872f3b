/*
 * Binds the activity_mock_editor layout to typed fields. inflate creates the view tree unattached,
 * adds it to a parent when asked, and hands the root to bind. bind finds six required children by
 * id under that root and builds an immutable holder whose fields all point into the same tree.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class ActivityMockEditorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton btnSave;

  public final ConstraintLayout clButton;

  public final AppCompatImageView createShadow;

  public final View divider;

  public final EditText etJson;

  public final Toolbar toolbar;

  private ActivityMockEditorBinding(final ConstraintLayout rootView,
      final AppCompatButton btnSave, final ConstraintLayout clButton,
      final AppCompatImageView createShadow, final View divider,
      final EditText etJson, final Toolbar toolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clButton = clButton;
    this.createShadow = createShadow;
    this.divider = divider;
    this.etJson = etJson;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMockEditorBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMockEditorBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_mock_editor, parent, false);
    // Inflating with false and adding the root afterwards keeps the value passed to bind equal to
    // the layout root rather than the parent, which bind relies on.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMockEditorBinding bind(final View rootView) {
    // Holds the id of the lookup in progress so the failure path can name the view that was not
    // found.
    int id;
    // Any null lookup breaks out of this labeled block, and reaching its end means all six views
    // exist. Only the first missing view in this order is reported: with btnSave present but
    // clButton absent, the message names clButton.
    missingId: {
      id = R.id.btnSave;
      final AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clButton;
      final ConstraintLayout clButton = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.createShadow;
      final AppCompatImageView createShadow = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (createShadow == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is kept as a plain View, so no cast can fail for it.
      final View divider = ViewFinder.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etJson;
      final EditText etJson = (EditText) ViewFinder.findChildViewById(id, rootView);
      if (etJson == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ActivityMockEditorBinding((ConstraintLayout) rootView, btnSave, clButton, createShadow, divider, etJson, toolbar);
    }
    // Turns the numeric id into its resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
