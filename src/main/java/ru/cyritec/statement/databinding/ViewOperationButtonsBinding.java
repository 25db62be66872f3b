/*
 * Binds view_operation_buttons, whose LinearLayout root holds two AppCompatButton children, into a
 * holder that also exposes the root a second time as llButtonBottom. The inflate overloads create
 * the layout and pass it to bind. bind looks up both buttons by ID and throws with the missing
 * ID's name if either one is absent.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.statement.R;

public final class ViewOperationButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * This is always the same instance as the private root, not a separate child found by ID.
   */
  @NonNull
  public final LinearLayout llButtonBottom;

  private ViewOperationButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSave,
      @NonNull LinearLayout llButtonBottom) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.llButtonBottom = llButtonBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOperationButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOperationButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below rather than by the inflater, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_operation_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOperationButtonsBinding bind(@NonNull View rootView) {
    int id;
    // btnCancel is checked before btnSave, so when both are missing the exception names btnCancel.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      // The root layout doubles as the bottom button bar.
      LinearLayout llButtonBottom = (LinearLayout) rootView;

      // rootView and llButtonBottom are the same object, so getRoot() and llButtonBottom return
      // identical references, and a root that is not a LinearLayout throws ClassCastException.
      return new ViewOperationButtonsBinding((LinearLayout) rootView, btnCancel, btnSave,
          llButtonBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
