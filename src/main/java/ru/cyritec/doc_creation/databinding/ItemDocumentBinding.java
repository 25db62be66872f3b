/*
 * Typed view holder for the item_document row layout: a divider, an image and a text view under a
 * ConstraintLayout root. inflate builds the row and passes it to bind, which finds the three
 * children by ID and either returns them wrapped with the root or throws, naming the first one
 * missing.
 */
package ru.cyritec.doc_creation.databinding;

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

import ru.cyritec.doc_creation.R;

public final class ItemDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView documentImageView;

  @NonNull
  public final TextView documentTextView;

  /**
   * Private so that every instance is made by bind after all three lookups succeed.
   */
  private ItemDocumentBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView documentImageView, @NonNull TextView documentTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.documentImageView = documentImageView;
    this.documentTextView = documentTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used by the inflater only to resolve layout parameters; the root joins the
    // parent only through the explicit addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentBinding bind(@NonNull View rootView) {
    int id;
    // The divider is checked first, then the image, then the text; id keeps the ID of the lookup
    // under way, so a row without documentImageView exits the block with id equal to
    // R.id.documentImageView.
    missingId: {
      id = R.id.divider;
      View divider = ViewFinder.findOptionalView(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.documentImageView;
      AppCompatImageView documentImageView = (AppCompatImageView) ViewFinder.findOptionalView(id, rootView);
      if (documentImageView == null) {
        break missingId;
      }

      id = R.id.documentTextView;
      TextView documentTextView = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (documentTextView == null) {
        break missingId;
      }

      return new ItemDocumentBinding((ConstraintLayout) rootView, divider, documentImageView,
          documentTextView);
    }
    // Converts that ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
