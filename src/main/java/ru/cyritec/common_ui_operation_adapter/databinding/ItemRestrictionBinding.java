/*
 * Binds one item_restriction layout to typed fields for its child views. Both inflate overloads
 * end in bind, so every entry point runs the same checks. Binding is all or nothing: if any child
 * id yields null, no instance is made and a NullPointerException names the first id that failed.
 * The root must be a ConstraintLayout, because bind casts it to that type.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.common_ui_operation_adapter.R;

public final class ItemRestrictionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSep;

  @NonNull
  public final View viewBottom;

  private ItemRestrictionBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull ConstraintLayout clContent, @NonNull TextView tvDate, @NonNull TextView tvName,
      @NonNull TextView tvSum, @NonNull TextView tvTitle, @NonNull View vSep,
      @NonNull View viewBottom) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.clContent = clContent;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvSum = tvSum;
    this.tvTitle = tvTitle;
    this.vSep = vSep;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestrictionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestrictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the layout's own root, with layout params taken
    // from parent when there is one; with true it would return parent instead, and bind would then
    // cast and search the wrong view.
    View root = inflater.inflate(R.layout.item_restriction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestrictionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break out of this labelled block leaves id
    // holding the one that failed; no lookup runs after the first null.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewFinder.findChildViewById(id, rootView);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSum == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSep;
      View vSep = ViewFinder.findChildViewById(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewFinder.findChildViewById(id, rootView);
      if (viewBottom == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and this happens
      // only after all eight child lookups have succeeded.
      return new ItemRestrictionBinding((ConstraintLayout) rootView, bottomDivider, clContent,
          tvDate, tvName, tvSum, tvTitle, vSep, viewBottom);
    }
    // For example, a null tvDate leaves id at R.id.tvDate, and getResourceName turns that id into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
