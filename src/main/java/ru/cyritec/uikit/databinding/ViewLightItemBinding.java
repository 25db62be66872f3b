/*
 * Wraps the view_light_item layout, giving typed access to an image and a text inside a
 * ConstraintLayout root. inflate builds the tree and passes its root to bind. bind looks up
 * imgLight, casts the root, and then looks up tvLight. It returns a binding whose private root and
 * public rootView fields are the same object, or throws naming the first missing child.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewLightItemBinding implements ViewBinding {
  /**
   * getRoot returns this field. The public rootView field holds the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView imgLight;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLight;

  private ViewLightItemBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView imgLight, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvLight) {
    this.root = root;
    this.imgLight = imgLight;
    this.rootView = rootView;
    this.tvLight = tvLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewLightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters at this point. Attaching is done by addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_light_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLightItemBinding bind(@NonNull View rootView) {
    // id records the lookup in progress. If imgLight is missing, the message names R.id.imgLight
    // and neither the cast nor the tvLight lookup runs. If only tvLight is missing, the message
    // names R.id.tvLight.
    int id;
    missingId: {
      id = R.id.imgLight;
      AppCompatImageView imgLight = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgLight == null) {
        break missingId;
      }

      // The root becomes the public rootView field. A root that is not a ConstraintLayout throws
      // ClassCastException here, after imgLight has been found and before tvLight is searched for.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tvLight;
      TextView tvLight = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvLight == null) {
        break missingId;
      }

      // Both root slots receive the same view, so getRoot and rootView return the same object.
      return new ViewLightItemBinding((ConstraintLayout) rootView, imgLight, rootView_, tvLight);
    }
    // This point is reached only through a break, and getResourceName supplies the readable ID for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
