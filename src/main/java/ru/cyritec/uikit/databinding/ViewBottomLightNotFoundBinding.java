/*
 * Binds the view_bottom_light_not_found layout: a ConstraintLayout root with a btnClose text view,
 * an imgOpen image and a txtMessage text view. Both inflate overloads end in bind, which resolves
 * the three children in that order and throws naming the first absent one.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.uikit.R;

public final class ViewBottomLightNotFoundBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView btnClose;

  public final AppCompatImageView imgOpen;

  public final TextView txtMessage;

  private ViewBottomLightNotFoundBinding(ConstraintLayout rootView,
      TextView btnClose, AppCompatImageView imgOpen,
      TextView txtMessage) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imgOpen = imgOpen;
    this.txtMessage = txtMessage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewBottomLightNotFoundBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewBottomLightNotFoundBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater apply the parent's layout params without
    // attaching; attaching happens just below, and only when requested.
    View root = inflater.inflate(R.layout.view_bottom_light_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewBottomLightNotFoundBinding bind(View rootView) {
    // Before each lookup, id is set to that lookup's id, so the throw after the block reports the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.imgOpen;
      // The cast assumes imgOpen is an AppCompatImageView; a view of another type would throw
      // ClassCastException rather than the missing-view error.
      AppCompatImageView imgOpen = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgOpen == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new ViewBottomLightNotFoundBinding((ConstraintLayout) rootView, btnClose, imgOpen,
          txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
