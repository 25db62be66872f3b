/*
 * Binds the item_info_second layout, whose ConstraintLayout root doubles as llMain, plus two text
 * views found by id beneath it. inflate builds the tree and calls bind, which either returns an
 * instance or throws with the name of the first absent id.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.paycontrol.R;

public final class ItemInfoSecondBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, since bind assigns the root to both fields.
   */
  public final ConstraintLayout llMain;

  public final TextView txtContent;

  public final TextView txtTitle;

  private ItemInfoSecondBinding(ConstraintLayout rootView,
      ConstraintLayout llMain, TextView txtContent, TextView txtTitle) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemInfoSecondBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the addView below is called on it directly.
   */
  public static ItemInfoSecondBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_info_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only txtContent and txtTitle are looked up; the first one that is null breaks out of the
   * labeled block with id naming it.
   */
  public static ItemInfoSecondBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup here, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked.
      ConstraintLayout llMain = (ConstraintLayout) rootView;

      id = R.id.txtContent;
      TextView txtContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemInfoSecondBinding((ConstraintLayout) rootView, llMain, txtContent, txtTitle);
    }
    // Reached only via a break, where id holds the failing lookup; getResourceName gives its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
