/*
 * Binds the item_card_progress_empty layout: a ConstraintLayout root with two ImageViews and a
 * plain bottom View. bind looks them up in the fixed order imgBack, imgFront, vBottom and leaves
 * the labeled block at the first null result. That id's resource name then goes into a
 * NullPointerException; otherwise all three references go into a new binding.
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

public final class ItemCardProgressEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgFront;

  @NonNull
  public final View vBottom;

  private ItemCardProgressEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView imgFront, @NonNull View vBottom) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgFront = imgFront;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardProgressEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardProgressEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, if requested, happens by hand below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_card_progress_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardProgressEmptyBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // The first missing view in lookup order is the one reported. If both imgFront and vBottom are
    // absent, id is R.id.imgFront when the break happens, so vBottom is never checked.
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

      id = R.id.vBottom;
      // vBottom is kept as a plain View, so no cast can fail for it.
      View vBottom = ViewFinder.findView(id, rootView);
      if (vBottom == null) {
        break missingId;
      }

      return new ItemCardProgressEmptyBinding((ConstraintLayout) rootView, imgBack, imgFront,
          vBottom);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
