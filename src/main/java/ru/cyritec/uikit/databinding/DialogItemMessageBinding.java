/*
 * Binds the dialog_item_message layout: a ConstraintLayout root with one required TextView,
 * tvMessage. inflate builds the tree and bind checks for that view. bind returns the binding, or
 * throws naming the ID when the view is absent.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class DialogItemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMessage;

  private DialogItemMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means layout_ attributes on the root are ignored at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used for layout params only; attaching follows on request and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tvMessage;
      // Throws ClassCastException if the view under this ID is not a TextView.
      TextView tvMessage = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogItemMessageBinding((ConstraintLayout) rootView, tvMessage);
    }
    // id can only be R.id.tvMessage here, so this message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
