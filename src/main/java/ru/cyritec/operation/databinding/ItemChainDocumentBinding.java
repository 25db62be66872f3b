/*
 * Holds typed references to the views of the item_chain_document layout, so callers read fields
 * instead of repeating id lookups. Both inflate overloads inflate that layout and pass its root to
 * bind. bind checks every required child and either builds the immutable holder or throws an
 * exception that names the first id it could not find.
 */
package ru.cyritec.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.operation.R;

public final class ItemChainDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llChainDoc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtDocument;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTop;

  private ItemChainDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llChainDoc, @NonNull TextView tvTitle,
      @NonNull TextView txtDocument, @NonNull View vBottom, @NonNull View vTop) {
    this.rootView = rootView;
    this.llChainDoc = llChainDoc;
    this.tvTitle = tvTitle;
    this.txtDocument = txtDocument;
    this.vBottom = vBottom;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChainDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChainDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the inflated root rather than the parent.
    // The parent is still passed so the root can get layout params from it, and the real attaching
    // is done by the next step.
    View root = inflater.inflate(R.layout.item_chain_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChainDocumentBinding bind(@NonNull View rootView) {
    int id;
    // id is set to the id being looked up just before each lookup. A break out of this block
    // therefore leaves the id of the first missing view for the message below.
    missingId: {
      // llChainDoc is the root itself, not a child. A root that is not a ConstraintLayout fails
      // here with ClassCastException before any lookup is tried.
      ConstraintLayout llChainDoc = (ConstraintLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtDocument;
      TextView txtDocument = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtDocument == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewFinder.findChildViewById(id, rootView);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewFinder.findChildViewById(id, rootView);
      if (vTop == null) {
        break missingId;
      }

      return new ItemChainDocumentBinding((ConstraintLayout) rootView, llChainDoc, tvTitle,
          txtDocument, vBottom, vTop);
    }
    // For example, if tvTitle is found but txtDocument is not, id is still R.id.txtDocument, and
    // the message ends with its full resource name in the form package:id/txtDocument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
