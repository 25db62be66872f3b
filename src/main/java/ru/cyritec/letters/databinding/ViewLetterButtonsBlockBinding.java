/*
 * Wraps the inflated view_letter_buttons_block layout and gives typed access to its two buttons
 * and to its LinearLayout root. Inflation feeds bind, which looks up the buttons by id and throws
 * a NullPointerException naming the first one it cannot find.
 */
package ru.cyritec.letters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.letters.R;

public final class ViewLetterButtonsBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * Not looked up by id: bind sets it to the root view itself, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final LinearLayout llButtonBottom;

  private ViewLetterButtonsBlockBinding(@NonNull LinearLayout rootView,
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
  public static ViewLetterButtonsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLetterButtonsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned view is the layout root that bind
    // expects; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.view_letter_buttons_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLetterButtonsBlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // btnCancel is checked before btnSave, so if both are absent the error names btnCancel.
      id = R.id.btnCancel;
      AppCompatButton btnCancel = (AppCompatButton) ViewFinder.find(id, rootView);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.find(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      // The root also serves as this field; the cast throws ClassCastException if the root is not
      // a LinearLayout.
      LinearLayout llButtonBottom = (LinearLayout) rootView;

      return new ViewLetterButtonsBlockBinding((LinearLayout) rootView, btnCancel, btnSave,
          llButtonBottom);
    }
    // Only reached through a break, when id holds the button that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
