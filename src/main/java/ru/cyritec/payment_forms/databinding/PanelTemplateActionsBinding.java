/*
 * Wraps the panel_template_actions layout: a title text, a close image, three texts
 * (renameTemplateTextView, editTemplateTextView and deleteTemplateTextView) and two dividers, all
 * under a ConstraintLayout root. bind checks the seven children one after another and throws as
 * soon as one lookup returns null. Either inflate overload produces the tree and passes it to
 * bind, so the same checks run however the binding is created.
 */
package ru.cyritec.payment_forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.payment_forms.R;

public final class PanelTemplateActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View deleteDivider;

  @NonNull
  public final TextView deleteTemplateTextView;

  @NonNull
  public final View editDivider;

  @NonNull
  public final TextView editTemplateTextView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final TextView renameTemplateTextView;

  @NonNull
  public final TextView titleTextView;

  private PanelTemplateActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View deleteDivider, @NonNull TextView deleteTemplateTextView,
      @NonNull View editDivider, @NonNull TextView editTemplateTextView,
      @NonNull AppCompatImageView imgClose, @NonNull TextView renameTemplateTextView,
      @NonNull TextView titleTextView) {
    // The fields are assigned once. The root stays private and is reachable only through
    // getRoot().
    this.rootView = rootView;
    this.deleteDivider = deleteDivider;
    this.deleteTemplateTextView = deleteTemplateTextView;
    this.editDivider = editDivider;
    this.editTemplateTextView = editTemplateTextView;
    this.imgClose = imgClose;
    this.renameTemplateTextView = renameTemplateTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelTemplateActionsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block collects all seven failure cases into the single exception after it.
    missingId: {
      id = R.id.deleteDivider;
      // This divider and editDivider are typed as plain View, so no cast is applied to them.
      View deleteDivider = ViewFinder.findChildViewById(id, rootView);
      if (deleteDivider == null) {
        break missingId;
      }

      id = R.id.deleteTemplateTextView;
      TextView deleteTemplateTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (deleteTemplateTextView == null) {
        break missingId;
      }

      id = R.id.editDivider;
      View editDivider = ViewFinder.findChildViewById(id, rootView);
      if (editDivider == null) {
        break missingId;
      }

      id = R.id.editTemplateTextView;
      TextView editTemplateTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (editTemplateTextView == null) {
        break missingId;
      }

      id = R.id.imgClose;
      // A view with this ID of another type throws ClassCastException here rather than being
      // reported as missing.
      AppCompatImageView imgClose =
          (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.renameTemplateTextView;
      TextView renameTemplateTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (renameTemplateTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point. A root of another type is
      // detected only after all seven children have been found.
      return new PanelTemplateActionsBinding((ConstraintLayout) rootView, deleteDivider,
          deleteTemplateTextView, editDivider, editTemplateTextView, imgClose,
          renameTemplateTextView, titleTextView);
    }
    // Only the first gap is reported. For example, if titleTextView alone is missing, the first
    // six checks pass, id is R.id.titleTextView at the break, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PanelTemplateActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelTemplateActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself. The next lines
    // perform the optional attach.
    View root = inflater.inflate(R.layout.panel_template_actions, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
