/*
 * Binds the item_company_group_account layout, whose FrameLayout root must contain one TextView
 * with the ID account. inflate creates the layout, and bind checks for that single child before
 * building the object.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.main_page.R;

public final class ItemCompanyGroupAccountBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView account;

  private ItemCompanyGroupAccountBinding(FrameLayout rootView, TextView account) {
    this.rootView = rootView;
    this.account = account;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemCompanyGroupAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater and then calling addView keeps parent-derived layout params
   * while leaving the attach choice to the caller. An attach request needs a non-null parent.
   */
  public static ItemCompanyGroupAccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_company_group_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is only one lookup, so when the throw below runs, id can only hold R.id.account.
   */
  public static ItemCompanyGroupAccountBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.account;
      TextView account = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout fails here with ClassCastException, after the
      // child check has passed.
      return new ItemCompanyGroupAccountBinding((FrameLayout) rootView, account);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
