/*
 * Binds the item_buttons layout to typed fields: nine TextView buttons, the root LinearLayout, a
 * HorizontalScrollView and an inner LinearLayout. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up eleven views by id in field order and throws a
 * NullPointerException with the resource name of the first missing one, so a constructed binding
 * has no null field.
 */
package ru.cyritec.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.operation.R;

public final class ItemButtonsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView btnAsk;

  public final TextView btnClarify;

  public final TextView btnCopy;

  public final TextView btnDocument;

  public final TextView btnEdit;

  public final TextView btnRemove;

  public final TextView btnSwift;

  public final TextView btnToDraft;

  public final TextView btnWithdraw;

  /**
   * Same object as rootView, set from the root in bind without a lookup.
   */
  public final LinearLayout llBtn;

  public final HorizontalScrollView llBtnAction;

  public final LinearLayout llItems;

  private ItemButtonsBinding(LinearLayout rootView, TextView btnAsk,
      TextView btnClarify, TextView btnCopy, TextView btnDocument,
      TextView btnEdit, TextView btnRemove, TextView btnSwift,
      TextView btnToDraft, TextView btnWithdraw, LinearLayout llBtn,
      HorizontalScrollView llBtnAction, LinearLayout llItems) {
    this.rootView = rootView;
    this.btnAsk = btnAsk;
    this.btnClarify = btnClarify;
    this.btnCopy = btnCopy;
    this.btnDocument = btnDocument;
    this.btnEdit = btnEdit;
    this.btnRemove = btnRemove;
    this.btnSwift = btnSwift;
    this.btnToDraft = btnToDraft;
    this.btnWithdraw = btnWithdraw;
    this.llBtn = llBtn;
    this.llBtnAction = llBtnAction;
    this.llItems = llItems;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemButtonsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemButtonsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachment; with attachToParent true, the view is added
    // by hand below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemButtonsBinding bind(View rootView) {
    // Left with the id of the first required view that is missing.
    int id;
    // If the first six buttons are found but btnSwift is not, id is R.id.btnSwift at the break.
    // The root cast and the last two lookups never run.
    missingId: {
      id = R.id.btnAsk;
      TextView btnAsk = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (btnAsk == null) {
        break missingId;
      }

      id = R.id.btnClarify;
      TextView btnClarify = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (btnClarify == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      TextView btnCopy = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnDocument;
      TextView btnDocument = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (btnDocument == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      TextView btnEdit = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      TextView btnRemove = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnSwift;
      TextView btnSwift = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (btnSwift == null) {
        break missingId;
      }

      id = R.id.btnToDraft;
      TextView btnToDraft = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (btnToDraft == null) {
        break missingId;
      }

      id = R.id.btnWithdraw;
      TextView btnWithdraw = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (btnWithdraw == null) {
        break missingId;
      }

      // The root cast comes after the button lookups. A root of another class therefore fails here
      // only when all nine buttons were found, and a missing button is reported first.
      LinearLayout llBtn = (LinearLayout) rootView;

      id = R.id.llBtnAction;
      // A view with this id that is not a HorizontalScrollView makes the cast throw
      // ClassCastException before the null check is reached.
      HorizontalScrollView llBtnAction = (HorizontalScrollView) ViewFinder.findOptionalView(id, rootView);
      if (llBtnAction == null) {
        break missingId;
      }

      id = R.id.llItems;
      LinearLayout llItems = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llItems == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, and llBtn, the same object, fills the
      // eleventh, so getRoot and llBtn return one view.
      return new ItemButtonsBinding((LinearLayout) rootView, btnAsk, btnClarify, btnCopy, btnDocument,
          btnEdit, btnRemove, btnSwift, btnToDraft, btnWithdraw, llBtn, llBtnAction, llItems);
    }
    // Reached only through a break; the message carries the full resource name of id rather than
    // its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
