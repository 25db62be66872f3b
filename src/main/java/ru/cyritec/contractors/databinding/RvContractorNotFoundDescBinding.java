/*
 * Exposes the single tvMessage text view of the rv_contractor_not_found_desc layout as a typed
 * field. Both inflate overloads build the tree and hand its root, which must be a
 * ConstraintLayout, to bind.
 */
package ru.cyritec.contractors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.contractors.R;

public final class RvContractorNotFoundDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMessage;

  private RvContractorNotFoundDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvContractorNotFoundDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvContractorNotFoundDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout's own root; a non-null parent only
    // lends layout params.
    View root = inflater.inflate(R.layout.rv_contractor_not_found_desc, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvContractorNotFoundDescBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error below can name the missing view.
    int id;
    // With only one lookup, the error below can only ever name tvMessage.
    missingId: {
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast after tvMessage is found, so a root of another type throws
      // ClassCastException here.
      return new RvContractorNotFoundDescBinding((ConstraintLayout) rootView, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
