/*
 * Holds typed references to five children of the item_company layout. inflate builds the layout
 * and calls bind. bind looks up imgOpen, sepMiddle, txtGroup, txtTitle and vMain in that order and
 * stops at the first one that is absent, throwing an exception that carries that view's resource
 * name. No field here refers to the root itself; only getRoot returns it.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.main_page.R;

public final class ItemCompanyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imgOpen;

  public final View sepMiddle;

  public final TextView txtGroup;

  public final TextView txtTitle;

  public final View vMain;

  private ItemCompanyBinding(ConstraintLayout rootView, ImageView imgOpen,
      View sepMiddle, TextView txtGroup, TextView txtTitle,
      View vMain) {
    this.rootView = rootView;
    this.imgOpen = imgOpen;
    this.sepMiddle = sepMiddle;
    this.txtGroup = txtGroup;
    this.txtTitle = txtTitle;
    this.vMain = vMain;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container; use the three-argument
   * overload when a parent is known.
   */
  public static ItemCompanyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCompanyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root holding all five IDs. If a child has the wrong type, its cast
   * throws ClassCastException rather than the missing-view exception.
   */
  public static ItemCompanyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imgOpen;
      ImageView imgOpen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgOpen == null) {
        break missingId;
      }

      id = R.id.sepMiddle;
      View sepMiddle = ViewBindings.findChildViewById(rootView, id);
      if (sepMiddle == null) {
        break missingId;
      }

      id = R.id.txtGroup;
      TextView txtGroup = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtGroup == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vMain;
      View vMain = ViewBindings.findChildViewById(rootView, id);
      if (vMain == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a missing child is
      // reported before a wrong root type would be.
      return new ItemCompanyBinding((ConstraintLayout) rootView, imgOpen, sepMiddle, txtGroup,
          txtTitle, vMain);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
