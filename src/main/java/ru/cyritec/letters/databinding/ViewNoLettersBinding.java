/*
 * Wraps the inflated view_no_letters layout and holds its ConstraintLayout root together with an
 * image view and a text view found by id. inflate hands the new tree to bind, which fails with a
 * NullPointerException naming the first child it cannot find.
 */
package ru.cyritec.letters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.letters.R;

public final class ViewNoLettersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLetter;

  @NonNull
  public final TextView tvText;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ViewNoLettersBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLetter,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivLetter = ivLetter;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoLettersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so bind gets the layout root; the optional parent is added to
    // afterwards.
    View root = inflater.inflate(R.layout.view_no_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoLettersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivLetter;
      ImageView ivLetter = (ImageView) ViewFinder.find(id, rootView);
      if (ivLetter == null) {
        break missingId;
      }

      // Checked only after ivLetter was found, so when both are missing the message names
      // ivLetter.
      id = R.id.tvText;
      TextView tvText = (TextView) ViewFinder.find(id, rootView);
      if (tvText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewNoLettersBinding((ConstraintLayout) rootView, ivLetter, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
