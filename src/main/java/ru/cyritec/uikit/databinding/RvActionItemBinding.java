/*
 * Binds the rv_action_item layout: a FrameLayout root with a ConstraintLayout content area, a
 * divider, an icon, a text container, and title and description text views. bind looks up six
 * children in order and throws on the first that is missing, naming it by resource name. The root
 * appears twice in the binding, as the private rootView_ returned by getRoot and as the public
 * field rootView.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.uikit.R;

public final class RvActionItemBinding implements ViewBinding {
  /**
   * Holds the same FrameLayout as the public rootView field; the trailing underscore keeps the two
   * field names apart.
   */
  private final FrameLayout rootView_;

  public final ConstraintLayout clContent;

  public final View divider;

  public final ImageView ivIcon;

  public final LinearLayout llText;

  /**
   * Same object as getRoot(), exposed as a public field under this name.
   */
  public final FrameLayout rootView;

  public final TextView tvDescription;

  public final TextView tvTitle;

  private RvActionItemBinding(FrameLayout rootView_,
      ConstraintLayout clContent, View divider, ImageView ivIcon,
      LinearLayout llText, FrameLayout rootView,
      TextView tvDescription, TextView tvTitle) {
    this.rootView_ = rootView_;
    this.clContent = clContent;
    this.divider = divider;
    this.ivIcon = ivIcon;
    this.llText = llText;
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView_;
  }

  public static RvActionItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RvActionItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RvActionItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llText;
      LinearLayout llText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      // The cast sits between the llText and tvDescription lookups, so a missing clContent,
      // divider, ivIcon or llText is reported before a root of the wrong type would throw
      // ClassCastException.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootFrame is passed both as the getRoot value and as the rootView field.
      return new RvActionItemBinding(rootFrame, clContent, divider, ivIcon, llText,
          rootFrame, tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
