/*
 * Binds the item_company_top_company_account layout: a FrameLayout root with one TextView child
 * whose ID is account. bind looks up that child and then exposes the root twice, as rootView and
 * as clHeader, so both fields point at the same FrameLayout.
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

public final class ItemCompanyTopCompanyAccountBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView account;

  public final FrameLayout clHeader;

  private ItemCompanyTopCompanyAccountBinding(FrameLayout rootView,
      TextView account, FrameLayout clHeader) {
    this.rootView = rootView;
    this.account = account;
    this.clHeader = clHeader;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemCompanyTopCompanyAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true; in
   * that case parent must not be null.
   */
  public static ItemCompanyTopCompanyAccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_company_top_company_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCompanyTopCompanyAccountBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.account;
      TextView account = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      // This cast runs after the lookup, so a root that lacks account throws the missing-view
      // exception before a wrong root type could raise ClassCastException.
      FrameLayout clHeader = (FrameLayout) rootView;

      return new ItemCompanyTopCompanyAccountBinding((FrameLayout) rootView, account, clHeader);
    }
    // Reachable only when account is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
