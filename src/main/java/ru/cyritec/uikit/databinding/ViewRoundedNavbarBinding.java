/*
 * Gives typed access to the views of the view_rounded_navbar layout. inflate builds the view tree
 * from that layout and passes its root to bind. bind fetches the three required children by id
 * through ViewFinder and wraps them with the root. If a child is missing, bind stops with a
 * NullPointerException that names its resource id. The constructor is private, so bind is the only
 * way to get an instance.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewRoundedNavbarBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final View vBody;

  @NonNull
  public final View vLine;

  private ViewRoundedNavbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout menuContainer, @NonNull View vBody, @NonNull View vLine) {
    this.rootView = rootView;
    this.menuContainer = menuContainer;
    this.vBody = vBody;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoundedNavbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoundedNavbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only supplies layout params. Attaching is done
    // by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_rounded_navbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoundedNavbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view. Lookups run
    // in field order, so if vBody and vLine are both absent, only vBody is reported.
    missingId: {
      id = R.id.menuContainer;
      LinearLayout menuContainer = (LinearLayout) ViewFinder.find(id, rootView);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.vBody;
      View vBody = ViewFinder.find(id, rootView);
      if (vBody == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewFinder.find(id, rootView);
      if (vLine == null) {
        break missingId;
      }

      return new ViewRoundedNavbarBinding((ConstraintLayout) rootView, menuContainer, vBody, vLine);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
