/*
 * Binds the view_bottom_message layout: a ConstraintLayout root with a btnDetails button, an
 * iconImageView image and a messageView text view. inflate builds the view and bind checks the
 * three children in order, throwing with the name of the first missing one; the root is exposed
 * again as clRoot.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.uikit.R;

public final class ViewBottomMessageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton btnDetails;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  public final ConstraintLayout clRoot;

  public final AppCompatImageView iconImageView;

  public final TextView messageView;

  private ViewBottomMessageBinding(ConstraintLayout rootView,
      AppCompatButton btnDetails, ConstraintLayout clRoot,
      AppCompatImageView iconImageView, TextView messageView) {
    this.rootView = rootView;
    this.btnDetails = btnDetails;
    this.clRoot = clRoot;
    this.iconImageView = iconImageView;
    this.messageView = messageView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewBottomMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewBottomMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bottom_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewBottomMessageBinding bind(View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so a break jumps out with id naming the view that was not
      // found.
      id = R.id.btnDetails;
      AppCompatButton btnDetails = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDetails == null) {
        break missingId;
      }

      // clRoot needs no lookup because it is the root cast to ConstraintLayout; this cast runs
      // after btnDetails was found, so a missing btnDetails is reported first.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iconImageView;
      AppCompatImageView iconImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new ViewBottomMessageBinding((ConstraintLayout) rootView, btnDetails, clRoot,
          iconImageView, messageView);
    }
    // If iconImageView is missing, for example, id is R.id.iconImageView here and the message ends
    // in id/iconImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
