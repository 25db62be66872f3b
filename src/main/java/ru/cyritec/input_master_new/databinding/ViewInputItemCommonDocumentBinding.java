/*
 * Binds the document-style input item layout. There the value is shown in a TextView rather than
 * an editable field, and the description view is named tvDescription. inflate creates the tree,
 * and bind gathers six required children, throwing with the first missing id. The holder exposes
 * the children as final fields and returns the ConstraintLayout root from getRoot.
 */
package ru.cyritec.input_master_new.databinding;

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

import ru.cyritec.input_master_new.R;

public final class ViewInputItemCommonDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView input;

  @NonNull
  public final ImageView itemValueImageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final View valueDivider;

  /**
   * Only stores views that bind has already checked and does no validation of its own.
   */
  private ViewInputItemCommonDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView error, @NonNull TextView input, @NonNull ImageView itemValueImageView,
      @NonNull TextView title, @NonNull TextView tvDescription, @NonNull View valueDivider) {
    this.rootView = rootView;
    this.error = error;
    this.input = input;
    this.itemValueImageView = itemValueImageView;
    this.title = title;
    this.tvDescription = tvDescription;
    this.valueDivider = valueDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputItemCommonDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent for layout parameters but attaches only through addView when
   * attachToParent is set. A null parent with true throws.
   */
  @NonNull
  public static ViewInputItemCommonDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_input_item_common_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputItemCommonDocumentBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup. For example, if tvDescription is missing, the
    // message names R.id.tvDescription even though title and the earlier views were found.
    missingId: {
      id = R.id.error;
      TextView error = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (error == null) {
        break missingId;
      }

      id = R.id.input;
      // Cast to TextView, so an EditText or other TextView subclass at this id is also accepted.
      TextView input = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (input == null) {
        break missingId;
      }

      id = R.id.itemValueImageView;
      ImageView itemValueImageView = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (itemValueImageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.valueDivider;
      View valueDivider = ViewFinder.findChildViewById(id, rootView);
      if (valueDivider == null) {
        break missingId;
      }

      // Reached after all six lookups succeed. The root must be a ConstraintLayout for this cast.
      return new ViewInputItemCommonDocumentBinding((ConstraintLayout) rootView, error, input,
          itemValueImageView, title, tvDescription, valueDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
