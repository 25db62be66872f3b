/*
 * Binds the item_button layout to typed fields for an add row, hint, title, error text and a
 * bottom view. inflate produces the view tree and hands its root to bind. bind reuses that root as
 * clAddRoot and looks up the remaining children by id, each in turn. A missing child ends the bind
 * with a NullPointerException naming its resource, so every field of a built binding is set.
 */
package ru.cyritec.payment_forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.payment_forms.R;

public final class ItemButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the root view here, so clAddRoot and getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clAddRoot;

  @NonNull
  public final TextView itemErrorTextView;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView txtAddTitle;

  @NonNull
  public final View vBottom;

  private ItemButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAddRoot, @NonNull TextView itemErrorTextView,
      @NonNull LinearLayout llAdd, @NonNull TextView tvHint, @NonNull TextView txtAddTitle,
      @NonNull View vBottom) {
    this.rootView = rootView;
    this.clAddRoot = clAddRoot;
    this.itemErrorTextView = itemErrorTextView;
    this.llAdd = llAdd;
    this.tvHint = tvHint;
    this.txtAddTitle = txtAddTitle;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. The view is attached afterwards
    // when attachToParent is true, and bind always receives the layout root.
    View root = inflater.inflate(R.layout.item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // clAddRoot comes from the root rather than from a lookup, so id is not set yet. This is
      // safe because no break can happen before the first lookup below assigns id.
      ConstraintLayout clAddRoot = (ConstraintLayout) rootView;

      id = ru.cyritec.payment_forms.R.id.itemErrorTextView;
      TextView itemErrorTextView = (TextView) ViewFinder.find(id, rootView);
      if (itemErrorTextView == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.llAdd;
      LinearLayout llAdd = (LinearLayout) ViewFinder.find(id, rootView);
      if (llAdd == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.tvHint;
      TextView tvHint = (TextView) ViewFinder.find(id, rootView);
      if (tvHint == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.txtAddTitle;
      TextView txtAddTitle = (TextView) ViewFinder.find(id, rootView);
      if (txtAddTitle == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.vBottom;
      // vBottom is declared as a plain View, so this lookup only needs the id to be present.
      View vBottom = ViewFinder.find(id, rootView);
      if (vBottom == null) {
        break missingId;
      }

      return new ItemButtonBinding((ConstraintLayout) rootView, clAddRoot, itemErrorTextView,
          llAdd, tvHint, txtAddTitle, vBottom);
    }
    // The failing id is turned back into its resource name for the message. For instance, a layout
    // lacking llAdd reports that entry even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
