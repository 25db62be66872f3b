/*
 * Binds the item_user_key layout: a ConstraintLayout root holding a divider View, an ImageView
 * imgKey and a TextView txtTitle. inflate builds the view tree and hands it to bind, which
 * resolves each child by id in the order divider, imgKey, txtTitle. It constructs the binding only
 * when every lookup returns a view; the first id that resolves to null is turned into its resource
 * name and thrown in a NullPointerException.
 */
package ru.cyritec.paycontrol.databinding;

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

import ru.cyritec.paycontrol.R;

public final class ItemUserKeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgKey;

  @NonNull
  public final TextView txtTitle;

  private ItemUserKeyBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView imgKey, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgKey = imgKey;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached below by addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_user_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserKeyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.divider;
      // divider is kept as a plain View, so no cast is applied and a view of any type with this id
      // is accepted.
      View divider = ViewFinder.findChildViewById(R.id.divider, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imgKey;
      ImageView imgKey = (ImageView) ViewFinder.findChildViewById(R.id.imgKey, rootView);
      if (imgKey == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildViewById(R.id.txtTitle, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ItemUserKeyBinding((ConstraintLayout) rootView, divider, imgKey, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
