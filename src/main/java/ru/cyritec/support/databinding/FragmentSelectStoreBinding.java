/*
 * Gives typed access to the views of the fragment_select_store layout, whose root is a
 * LinearLayout rather than a ConstraintLayout. inflate builds the tree and passes it to bind. bind
 * requires five child views, looked up in order, and stops at the first missing one, reporting it
 * by resource name. When all five are found, the constructor stores them in final fields.
 */
package ru.cyritec.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.support.R;

public final class FragmentSelectStoreBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the cast in bind; getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final TextView itemCamera;

  @NonNull
  public final TextView itemFile;

  /**
   * A FrameLayout in this layout; a different class may use the same field name with another type,
   * so the type shown here is the one the cast in bind checks.
   */
  @NonNull
  public final FrameLayout rlToolbar;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private; bind is its only caller and passes only references it has already checked for null.
   */
  private FragmentSelectStoreBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgClose, @NonNull TextView itemCamera,
      @NonNull TextView itemFile, @NonNull FrameLayout rlToolbar, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.itemCamera = itemCamera;
    this.itemFile = itemFile;
    this.rlToolbar = rlToolbar;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; any attaching happens through the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectStoreBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run as imgClose, itemCamera, itemFile, rlToolbar, txtToolbar. If itemFile is
    // missing, for example, id stays R.id.itemFile when the break happens.
    missingId: {
      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.itemCamera;
      TextView itemCamera = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemCamera == null) {
        break missingId;
      }

      id = R.id.itemFile;
      TextView itemFile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemFile == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      FrameLayout rlToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a LinearLayout.
      return new FragmentSelectStoreBinding((LinearLayout) rootView, imgClose, itemCamera,
          itemFile, rlToolbar, txtToolbar);
    }
    // Reached only by a break, with id set to the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
