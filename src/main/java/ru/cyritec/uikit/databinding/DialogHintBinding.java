/*
 * Binds the dialog_hint layout to typed fields. The layout has a ConstraintLayout root, exposed
 * again as clRoot, that holds a CardView, a cancel ImageView and two TextViews. inflate creates
 * the tree and forwards its root to bind. bind casts the root first, then checks the four children
 * in order. It returns a complete binding or throws naming the first absent ID.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class DialogHintBinding implements ViewBinding {
  /**
   * Same object as clRoot; bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivCancel;

  /**
   * Despite the ll prefix, bind casts this view to CardView, so a layout with another type under
   * this ID throws ClassCastException.
   */
  @NonNull
  public final CardView llRoot;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private DialogHintBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivCancel, @NonNull CardView llRoot, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivCancel = ivCancel;
    this.llRoot = llRoot;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout_ attributes on the root are not applied when it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView attaches on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a wrong root type fails with
      // ClassCastException even when children are also missing.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.ivCancel;
      ImageView ivCancel = (ImageView) ViewFinder.findOptionalView(id, rootView);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.llRoot;
      CardView llRoot = (CardView) ViewFinder.findOptionalView(id, rootView);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast twice: once for the private root field and once, as rootView1, for
      // clRoot.
      return new DialogHintBinding((ConstraintLayout) rootView, rootView1, ivCancel, llRoot,
          tvDescription, tvTitle);
    }
    // The getResourceName call gives the readable package:type/entry name of whichever ID id held
    // at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
