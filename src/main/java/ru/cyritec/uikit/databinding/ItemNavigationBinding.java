/*
 * Binds the item_navigation layout, exposing the badge, icon and text children plus the
 * ConstraintLayout root. inflate builds the view and hands it to bind, which looks each child up
 * by id in a fixed order and throws on the first one that is absent, so a returned binding has no
 * null field.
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

public final class ItemNavigationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View badge;

  public final AppCompatImageView icon;

  public final ConstraintLayout mainContainer;

  public final TextView text;

  private ItemNavigationBinding(ConstraintLayout rootView, View badge,
      AppCompatImageView icon, ConstraintLayout mainContainer,
      TextView text) {
    this.rootView = rootView;
    this.badge = badge;
    this.icon = icon;
    this.mainContainer = mainContainer;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemNavigationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemNavigationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemNavigationBinding bind(View rootView) {
    // id records the lookup in progress. Each break leaves the block with id still naming the view
    // that was not found, and the code after the block turns that id into the message.
    int id;
    missingId: {
      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // mainContainer is the root itself, not a child, so it needs no lookup and no null check.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemNavigationBinding((ConstraintLayout) rootView, badge, icon, mainContainer,
          text);
    }
    // getResourceName gives the full package:id/name form, so a missing text view yields a message
    // ending in id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
