/*
 * Exposes the child views of the rv_contractor_item_progress layout as typed fields, among them
 * numbered text views, numbered dividers and a nested MotionLayout. Both inflate overloads build
 * the tree and hand its root to bind. bind finds each child by id in field order and throws
 * NullPointerException naming the first one that is absent. The MotionLayout is found by id like
 * the rest, so it can sit at any depth below the root; only the root itself is required to be a
 * ConstraintLayout.
 */
package ru.cyritec.contractors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.contractors.R;

public final class RvContractorItemProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View letterDivider;

  @NonNull
  public final View letterView;

  /**
   * This is typed through the generic return of findChildViewById, so an element with this id that
   * is not a MotionLayout fails with ClassCastException inside bind rather than later.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView tvInn1;

  @NonNull
  public final TextView tvInn2;

  @NonNull
  public final TextView tvInn3;

  @NonNull
  public final TextView tvInn4;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvName4;

  /**
   * The constructor performs no checks of its own; it is private, so instances come from bind
   * after every lookup has succeeded.
   */
  private RvContractorItemProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View letterDivider, @NonNull View letterView, @NonNull MotionLayout motionLayout,
      @NonNull TextView tvInn1, @NonNull TextView tvInn2, @NonNull TextView tvInn3,
      @NonNull TextView tvInn4, @NonNull TextView tvName1, @NonNull TextView tvName2,
      @NonNull TextView tvName3, @NonNull TextView tvName4) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.letterDivider = letterDivider;
    this.letterView = letterView;
    this.motionLayout = motionLayout;
    this.tvInn1 = tvInn1;
    this.tvInn2 = tvInn2;
    this.tvInn3 = tvInn3;
    this.tvInn4 = tvInn4;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvName4 = tvName4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvContractorItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root comes back detached and without layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvContractorItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the inflater returns the layout's own root for bind,
    // while a non-null parent still lends layout params.
    View root = inflater.inflate(R.layout.rv_contractor_item_progress, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException here, before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvContractorItemProgressBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error below can name the missing view.
    int id;
    // Fourteen lookups run in field order; the first absent id ends the block, so later ids are
    // not checked and one call reports at most one missing view.
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.letterDivider;
      View letterDivider = ViewBindings.findChildViewById(rootView, id);
      if (letterDivider == null) {
        break missingId;
      }

      id = R.id.letterView;
      View letterView = ViewBindings.findChildViewById(rootView, id);
      if (letterView == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.tvInn1;
      TextView tvInn1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInn1 == null) {
        break missingId;
      }

      id = R.id.tvInn2;
      TextView tvInn2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInn2 == null) {
        break missingId;
      }

      id = R.id.tvInn3;
      TextView tvInn3 = ViewBindings.findChildViewById(rootView, id);
      if (tvInn3 == null) {
        break missingId;
      }

      id = R.id.tvInn4;
      TextView tvInn4 = ViewBindings.findChildViewById(rootView, id);
      if (tvInn4 == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvName3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tvName4;
      TextView tvName4 = ViewBindings.findChildViewById(rootView, id);
      if (tvName4 == null) {
        break missingId;
      }

      // The root is cast only here, after all fourteen children were found, so a wrong root type
      // shows up as ClassCastException rather than as the missing-view error.
      return new RvContractorItemProgressBinding((ConstraintLayout) rootView, divider1, divider2,
          divider3, letterDivider, letterView, motionLayout, tvInn1, tvInn2, tvInn3, tvInn4, tvName1,
          tvName2, tvName3, tvName4);
    }
    // For example, if tvInn3 is absent, every lookup through tvInn2 passes, id holds R.id.tvInn3,
    // and getResourceName turns it into the full package:type/entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
