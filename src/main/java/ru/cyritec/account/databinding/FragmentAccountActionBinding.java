/*
 * Binds the fragment_account_action layout, whose root is a NestedScrollView, to thirteen typed
 * children: eleven TextViews and two plain Views. inflate creates the tree from that resource and
 * delegates to bind. bind looks the children up one after another and constructs the binding only
 * once all are found; otherwise it throws, naming the first absent ID. Callers then reach the
 * children through the public final fields.
 */
package ru.cyritec.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.account.R;

public final class FragmentAccountActionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the NestedScrollView type rather
   * than a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView txtAbout;

  @NonNull
  public final TextView txtCloseAccount;

  @NonNull
  public final TextView txtConditionDeal;

  @NonNull
  public final TextView txtConditionOver;

  @NonNull
  public final TextView txtCreate;

  @NonNull
  public final TextView txtExchange;

  @NonNull
  public final TextView txtPeriod;

  @NonNull
  public final TextView txtRenameAccount;

  @NonNull
  public final TextView txtSms;

  @NonNull
  public final TextView txtTax;

  @NonNull
  public final TextView txtVed;

  /**
   * Held as a plain View, so a view of any class with this ID satisfies bind.
   */
  @NonNull
  public final View vFirst;

  @NonNull
  public final View vSecond;

  private FragmentAccountActionBinding(@NonNull final NestedScrollView rootView,
      @NonNull final TextView txtAbout, @NonNull final TextView txtCloseAccount,
      @NonNull final TextView txtConditionDeal, @NonNull final TextView txtConditionOver,
      @NonNull final TextView txtCreate, @NonNull final TextView txtExchange,
      @NonNull final TextView txtPeriod, @NonNull final TextView txtRenameAccount,
      @NonNull final TextView txtSms, @NonNull final TextView txtTax, @NonNull final TextView txtVed,
      @NonNull final View vFirst, @NonNull final View vSecond) {
    this.rootView = rootView;
    this.txtAbout = txtAbout;
    this.txtCloseAccount = txtCloseAccount;
    this.txtConditionDeal = txtConditionDeal;
    this.txtConditionOver = txtConditionOver;
    this.txtCreate = txtCreate;
    this.txtExchange = txtExchange;
    this.txtPeriod = txtPeriod;
    this.txtRenameAccount = txtRenameAccount;
    this.txtSms = txtSms;
    this.txtTax = txtTax;
    this.txtVed = txtVed;
    this.vFirst = vFirst;
    this.vSecond = vSecond;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountActionBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is unattached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountActionBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the new root rather than parent.
    // Attaching is done by addView, which requires parent to be non-null when attachToParent is
    // true.
    final View root = inflater.inflate(R.layout.fragment_account_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountActionBinding bind(@NonNull final View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so the order decides which ID the
      // error reports.
      id = R.id.txtAbout;
      TextView txtAbout = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtAbout == null) {
        break missingId;
      }

      id = R.id.txtCloseAccount;
      TextView txtCloseAccount = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtCloseAccount == null) {
        break missingId;
      }

      id = R.id.txtConditionDeal;
      TextView txtConditionDeal = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtConditionDeal == null) {
        break missingId;
      }

      id = R.id.txtConditionOver;
      TextView txtConditionOver = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtConditionOver == null) {
        break missingId;
      }

      id = R.id.txtCreate;
      TextView txtCreate = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtCreate == null) {
        break missingId;
      }

      id = R.id.txtExchange;
      TextView txtExchange = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtExchange == null) {
        break missingId;
      }

      id = R.id.txtPeriod;
      TextView txtPeriod = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtPeriod == null) {
        break missingId;
      }

      id = R.id.txtRenameAccount;
      TextView txtRenameAccount = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtRenameAccount == null) {
        break missingId;
      }

      id = R.id.txtSms;
      TextView txtSms = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSms == null) {
        break missingId;
      }

      id = R.id.txtTax;
      TextView txtTax = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTax == null) {
        break missingId;
      }

      id = R.id.txtVed;
      TextView txtVed = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtVed == null) {
        break missingId;
      }

      id = R.id.vFirst;
      // No cast is applied here, unlike the TextView lookups above, so only absence can make this
      // step fail.
      View vFirst = ViewFinder.findChildViewById(id, rootView);
      if (vFirst == null) {
        break missingId;
      }

      id = R.id.vSecond;
      View vSecond = ViewFinder.findChildViewById(id, rootView);
      if (vSecond == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a NestedScrollView throws
      // ClassCastException only after all thirteen children were found.
      return new FragmentAccountActionBinding((NestedScrollView) rootView, txtAbout,
          txtCloseAccount, txtConditionDeal, txtConditionOver, txtCreate, txtExchange, txtPeriod,
          txtRenameAccount, txtSms, txtTax, txtVed, vFirst, vSecond);
    }
    // id holds the ID of the failed lookup. If txtSms is missing, for example, the message ends in
    // id/txtSms, and later IDs such as txtTax are never checked.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
