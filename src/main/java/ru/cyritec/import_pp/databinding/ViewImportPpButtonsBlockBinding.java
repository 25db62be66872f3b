/*
 * Binds the import screen's bottom button block: inflate builds view_import_pp_buttons_block, and
 * bind gathers a cancel button, a sign container and two texts under a LinearLayout root. The root
 * is stored twice, as rootView and as llButtonBottom. Four views are looked up by id in order, and
 * the first missing one ends bind with a NullPointerException naming it.
 */
package ru.cyritec.import_pp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.import_pp.R;

/**
 * signButton is typed as a LinearLayout rather than as a button widget.
 */
public final class ViewImportPpButtonsBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final LinearLayout llButtonBottom;

  @NonNull
  public final TextView signAmountTextView;

  @NonNull
  public final LinearLayout signButton;

  @NonNull
  public final TextView signTextView;

  private ViewImportPpButtonsBlockBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull LinearLayout llButtonBottom,
      @NonNull TextView signAmountTextView, @NonNull LinearLayout signButton,
      @NonNull TextView signTextView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.llButtonBottom = llButtonBottom;
    this.signAmountTextView = signAmountTextView;
    this.signButton = signButton;
    this.signTextView = signTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImportPpButtonsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImportPpButtonsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so root is the block's own LinearLayout.
    View root = inflater.inflate(R.layout.view_import_pp_buttons_block, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImportPpButtonsBlockBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // Example: if signButton is missing, the break comes with id set to R.id.signButton after
    // btnCancel and signAmountTextView succeeded, and signTextView is not searched.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The bottom button layout is the root view itself.
      LinearLayout llButtonBottom = (LinearLayout) rootView;

      // id is reassigned here; the llButtonBottom step above does no lookup and cannot break, so
      // btnCancel's id left in it is never reported.
      id = R.id.signAmountTextView;
      TextView signAmountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signAmountTextView == null) {
        break missingId;
      }

      id = R.id.signButton;
      LinearLayout signButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      id = R.id.signTextView;
      TextView signTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signTextView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here as well, so rootView and llButtonBottom end up as
      // the same object.
      return new ViewImportPpButtonsBlockBinding((LinearLayout) rootView, btnCancel, llButtonBottom,
          signAmountTextView, signButton, signTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
