/*
 * Exposes the child views of the rv_contractor_item layout as typed fields, with the root itself
 * offered a second time as itemView. Both inflate overloads build the tree and hand its root to
 * bind. bind finds each child by id in field order and throws NullPointerException naming the
 * first one that is absent.
 */
package ru.cyritec.contractors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.contractors.R;

public final class RvContractorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * This is not found by id: bind sets it to the root, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final TextView tvInn;

  @NonNull
  public final TextView tvName;

  private RvContractorItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ConstraintLayout itemView, @NonNull AppCompatImageView ivFavorite,
      @NonNull TextView tvInn, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.divider = divider;
    this.itemView = itemView;
    this.ivFavorite = ivFavorite;
    this.tvInn = tvInn;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvContractorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvContractorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the layout's own root; a non-null parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.rv_contractor_item, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvContractorItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, once divider has
      // been found and before the other lookups run.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.ivFavorite;
      AppCompatImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.tvInn;
      TextView tvInn = ViewBindings.findChildViewById(rootView, id);
      if (tvInn == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new RvContractorItemBinding((ConstraintLayout) rootView, divider, itemView, ivFavorite,
          tvInn, tvName);
    }
    // For example, with tvInn absent, divider and ivFavorite pass, id holds R.id.tvInn, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
