/*
 * Binds rv_restriction_section_item, exposing its ConstraintLayout root publicly as rootView and
 * privately as root for getRoot, plus a description text, a name text and a selection view. bind
 * resolves the three children in order and throws NullPointerException naming the first missing
 * id.
 */
package ru.cyritec.file_cabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.file_cabinet.R;

public final class RvRestrictionSectionItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewSelected;

  private RvRestrictionSectionItemBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvDescription, @NonNull TextView tvName,
      @NonNull View viewSelected) {
    this.root = root;
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RvRestrictionSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvRestrictionSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the layout's own root; a null parent with attachToParent
    // true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.rv_restriction_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvRestrictionSectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child id is present.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewSelected;
      // Kept as plain View, so no cast can fail for this lookup.
      View viewSelected = ViewFinder.findChildView(id, rootView);
      if (viewSelected == null) {
        break missingId;
      }

      // Both constructor root arguments are the same object, one cast here and one cast above.
      return new RvRestrictionSectionItemBinding((ConstraintLayout) rootView, rootView_,
          tvDescription, tvName, viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
