/*
 * Binds the dialog_rename layout: a ConstraintLayout root containing an AppCompatEditText input
 * and a TextView title. inflate leads into bind, which locates the two children and throws a
 * NullPointerException naming the first one it cannot find.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

@SuppressWarnings("all")
public final class DialogRenameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a separate child. bind assigns the root view itself here, so headerContent and
   * getRoot() refer to the same object.
   */
  @NonNull
  public final ConstraintLayout headerContent;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final TextView title;

  private DialogRenameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerContent, @NonNull AppCompatEditText input,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.headerContent = headerContent;
    this.input = input;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as headerContent, so no lookup or null check is needed for it. A root of
      // another type fails this cast with ClassCastException before any child is searched.
      ConstraintLayout headerContent = (ConstraintLayout) rootView;

      id = R.id.input;
      AppCompatEditText input = (AppCompatEditText) ViewFinder.findChildViewById(id, rootView);
      if (input == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      return new DialogRenameBinding((ConstraintLayout) rootView, headerContent, input, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
