/*
 * Binds the item_navigation_panel layout to its single required child, itemTextView, next to the
 * ConstraintLayout root; inflate creates the view and bind does the lookup, throwing if the child
 * is absent.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.uikit.R;

public final class ItemNavigationPanelBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView itemTextView;

  private ItemNavigationPanelBinding(ConstraintLayout rootView,
      TextView itemTextView) {
    this.rootView = rootView;
    this.itemTextView = itemTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemNavigationPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemNavigationPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_navigation_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemNavigationPanelBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.itemTextView;
      TextView itemTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the child was found, so a missing child is
      // reported before a wrong root type would be.
      return new ItemNavigationPanelBinding((ConstraintLayout) rootView, itemTextView);
    }
    // Reached only through the break, with id still set to R.id.itemTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
