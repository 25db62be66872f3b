/*
 * Exposes the child views of the rv_contractor_section_item layout, including a nested
 * RecyclerView, as typed fields. Both inflate overloads build the tree and hand its root to bind.
 * bind finds each child by id in field order and throws NullPointerException naming the first one
 * that is absent; the root must be a ConstraintLayout.
 */
package ru.cyritec.contractors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.contractors.R;

public final class RvContractorSectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * The RecyclerView is handed over as found; nothing in this class sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvContractors;

  @NonNull
  public final TextView tvSectionLetter;

  private RvContractorSectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull RecyclerView rvContractors,
      @NonNull TextView tvSectionLetter) {
    this.rootView = rootView;
    this.divider = divider;
    this.rvContractors = rvContractors;
    this.tvSectionLetter = tvSectionLetter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvContractorSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvContractorSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout's own root; a non-null parent only
    // lends layout params.
    View root = inflater.inflate(R.layout.rv_contractor_section_item, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvContractorSectionItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rvContractors;
      RecyclerView rvContractors = ViewBindings.findChildViewById(rootView, id);
      if (rvContractors == null) {
        break missingId;
      }

      id = R.id.tvSectionLetter;
      TextView tvSectionLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionLetter == null) {
        break missingId;
      }

      // The root is cast only after all three children were found, so a wrong root type throws
      // ClassCastException here.
      return new RvContractorSectionItemBinding((ConstraintLayout) rootView, divider, rvContractors,
          tvSectionLetter);
    }
    // For example, with divider present but rvContractors absent, id holds R.id.rvContractors and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
