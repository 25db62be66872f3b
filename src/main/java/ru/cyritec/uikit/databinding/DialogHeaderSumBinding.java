/*
 * Binds the dialog_header_sum layout: a ConstraintLayout root with two required TextViews. inflate
 * produces the view tree and bind resolves both views by ID in a fixed order. A binding is
 * returned only when both views are found; otherwise bind throws with the name of the first one it
 * could not find.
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

public final class DialogHeaderSumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogHeaderSumBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeaderSumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so inflation applies no parent-specific layout params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeaderSumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it happens only when attachToParent is true, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_header_sum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeaderSumBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block means a lookup returned null; id keeps that lookup's ID for the
    // message.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root here fails with ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new DialogHeaderSumBinding((ConstraintLayout) rootView, tvContent, tvTitle);
    }
    // For example, with tvContent present and tvTitle absent, id is R.id.tvTitle and the message
    // ends with id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
