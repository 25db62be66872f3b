/*
 * Wraps the view_header_operations layout, giving typed access to a nested header container, a top
 * image, a header text and a separator view. inflate builds the tree and passes its root to bind.
 * bind looks up the four children in the order clHeader, imgTop, txtHeader, vSep, and stops at the
 * first one that is missing. The ConstraintLayout cast of the root happens only after all four are
 * found.
 */
package ru.cyritec.uikit.databinding;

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

import ru.cyritec.uikit.R;

public final class ViewHeaderOperationsBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is separate from clHeader, which is a child found by ID rather
   * than the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView imgTop;

  @NonNull
  public final TextView txtHeader;

  /**
   * This field is typed as plain View, so the layout may use any view class for the separator.
   */
  @NonNull
  public final View vSep;

  private ViewHeaderOperationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull ImageView imgTop, @NonNull TextView txtHeader,
      @NonNull View vSep) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.imgTop = imgTop;
    this.txtHeader = txtHeader;
    this.vSep = vSep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout parameters. The addView call below does the
    // attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_header_operations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderOperationsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it names the child that was not found.
    // For example, if clHeader and imgTop are present but txtHeader is missing, the exception
    // reports R.id.txtHeader, and vSep is never searched for.
    int id;
    missingId: {
      id = R.id.clHeader;
      ConstraintLayout clHeader = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.imgTop;
      ImageView imgTop = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.vSep;
      // No cast is made here, so any view type with this ID is accepted.
      View vSep = ViewFinder.findChildViewById(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // The root cast comes last. A root that is not a ConstraintLayout throws ClassCastException
      // only after every child lookup has succeeded.
      return new ViewHeaderOperationsBinding((ConstraintLayout) rootView, clHeader, imgTop, txtHeader,
          vSep);
    }
    // This point is reached only through a break after a null lookup, so the resource name comes
    // from the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
