/*
 * Binds the layout_update_sheet_buttons layout: two buttons inside a ConstraintLayout root, which
 * is also exposed as llButtonBottom. inflate creates the tree and defers to bind. bind resolves
 * the buttons through ViewFinder.find in order and breaks out at the first null. It then casts the
 * root and returns an immutable holder, or throws a NullPointerException naming the missing id.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

public final class LayoutUpdateSheetButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLate;

  @NonNull
  public final AppCompatButton btnUpdate;

  /**
   * bind sets this to the root itself, so it and getRoot() are one view.
   */
  @NonNull
  public final ConstraintLayout llButtonBottom;

  private LayoutUpdateSheetButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnLate, @NonNull AppCompatButton btnUpdate,
      @NonNull ConstraintLayout llButtonBottom) {
    this.rootView = rootView;
    this.btnLate = btnLate;
    this.btnUpdate = btnUpdate;
    this.llButtonBottom = llButtonBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdateSheetButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateSheetButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row root is returned as-is and is only added to the parent when asked. In that case
    // parent must not be null.
    View root = inflater.inflate(R.layout.layout_update_sheet_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpdateSheetButtonsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.btnLate;
      AppCompatButton btnLate = ViewFinder.find(id, rootView);
      if (btnLate == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      AppCompatButton btnUpdate = ViewFinder.find(id, rootView);
      if (btnUpdate == null) {
        break missingId;
      }

      // No lookup and no null check: this casts the root, so it throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout llButtonBottom = (ConstraintLayout) rootView;

      return new LayoutUpdateSheetButtonsBinding((ConstraintLayout) rootView, btnLate, btnUpdate,
          llButtonBottom);
    }
    // Only the two button lookups can land here. If btnLate is found but btnUpdate is not, id is
    // R.id.btnUpdate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
