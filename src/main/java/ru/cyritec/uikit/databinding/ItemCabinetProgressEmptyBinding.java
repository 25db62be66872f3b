/*
 * Binds the item_cabinet_progress_empty layout: a ConstraintLayout root holding two ImageViews
 * found by id. inflate builds the view tree and hands it to bind, which looks up imgBack and then
 * imgFront. It stops at the first null lookup and throws a NullPointerException naming that view's
 * resource; the binding is built only when both are found.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ItemCabinetProgressEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgFront;

  private ItemCabinetProgressEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView imgFront) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgFront = imgFront;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCabinetProgressEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCabinetProgressEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from the parent
    // without being added; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_cabinet_progress_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCabinetProgressEmptyBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // Breaking out of this block skips the return, so control falls to the error path with id
    // still holding the failed id. For example, if imgBack is found but imgFront is not, id equals
    // R.id.imgFront and the message names that resource.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = (ImageView) ViewFinder.findView(id, rootView);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgFront;
      ImageView imgFront = (ImageView) ViewFinder.findView(id, rootView);
      if (imgFront == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of the wrong type surfaces as
      // ClassCastException only once both children are present.
      return new ItemCabinetProgressEmptyBinding((ConstraintLayout) rootView, imgBack, imgFront);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
