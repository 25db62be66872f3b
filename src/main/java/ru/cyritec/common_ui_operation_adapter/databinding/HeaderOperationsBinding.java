/*
 * Binds header_operations: clHeader here is a child found by id rather than the root, along with
 * the top image, the header text and the separator view. bind tries clHeader, imgTop, txtHeader
 * and vSep in that order and stops at the first null, throwing a NullPointerException that names
 * that id. The root is only cast to ConstraintLayout when the binding is constructed, after all
 * lookups succeed.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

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

import ru.cyritec.common_ui_operation_adapter.R;

public final class HeaderOperationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView imgTop;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final View vSep;

  private HeaderOperationsBinding(@NonNull ConstraintLayout rootView,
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
  public static HeaderOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_operations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderOperationsBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so the error path after the block can report which one
    // failed; for example a layout lacking imgTop yields a message naming imgTop, and txtHeader
    // and vSep are never looked up.
    int id;
    missingId: {
      id = R.id.clHeader;
      ConstraintLayout clHeader = (ConstraintLayout) ViewFinder.findViewById(id, rootView);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.imgTop;
      ImageView imgTop = (ImageView) ViewFinder.findViewById(id, rootView);
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = (TextView) ViewFinder.findViewById(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.vSep;
      // vSep is kept as a plain View, so any view type is accepted for the separator.
      View vSep = ViewFinder.findViewById(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      return new HeaderOperationsBinding((ConstraintLayout) rootView, clHeader, imgTop, txtHeader,
          vSep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
