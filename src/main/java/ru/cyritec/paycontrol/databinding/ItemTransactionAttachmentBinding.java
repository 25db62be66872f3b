/*
 * Binds the item_transaction_attachment layout: a ConstraintLayout root that also serves as
 * itemAttachmentView, plus one TextView, btnDocument, found by id beneath it. inflate builds the
 * tree and calls bind. bind returns an instance once btnDocument is found and otherwise throws
 * with that id's name.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.paycontrol.R;

public final class ItemTransactionAttachmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView btnDocument;

  /**
   * The same object as rootView, since bind assigns the root to both fields.
   */
  public final ConstraintLayout itemAttachmentView;

  private ItemTransactionAttachmentBinding(ConstraintLayout rootView,
      TextView btnDocument, ConstraintLayout itemAttachmentView) {
    this.rootView = rootView;
    this.btnDocument = btnDocument;
    this.itemAttachmentView = itemAttachmentView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTransactionAttachmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the addView below is called on it.
   */
  public static ItemTransactionAttachmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_transaction_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btnDocument is the only lookup, so the only missing-view error this method can report names
   * btnDocument.
   */
  public static ItemTransactionAttachmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnDocument;
      TextView btnDocument = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDocument == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a wrong root class throws
      // ClassCastException only when btnDocument was found.
      ConstraintLayout itemAttachmentView = (ConstraintLayout) rootView;

      return new ItemTransactionAttachmentBinding((ConstraintLayout) rootView, btnDocument,
          itemAttachmentView);
    }
    // Reached only by the break above, with id still set to R.id.btnDocument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
