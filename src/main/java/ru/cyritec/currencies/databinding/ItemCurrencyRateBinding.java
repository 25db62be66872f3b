/*
 * Binds the item_currency_rate layout for one currency row. inflate builds the layout and hands
 * its root to bind, which resolves the row container and four text views by id in a fixed order. A
 * binding is returned only when all five are found; otherwise bind throws and names the first one
 * missing.
 */
package ru.cyritec.currencies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.currencies.R;

public final class ItemCurrencyRateBinding implements ViewBinding {
  /**
   * Row in the currencies list
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView txtBuy;

  @NonNull
  public final TextView txtSale;

  private ItemCurrencyRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull TextView tvCode, @NonNull TextView tvName,
      @NonNull TextView txtBuy, @NonNull TextView txtSale) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.tvCode = tvCode;
    this.tvName = tvName;
    this.txtBuy = txtBuy;
    this.txtSale = txtSale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencyRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root without parent layout params, for callers that attach it
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately so the binding is built the same way in both cases;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_currency_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyRateBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first failure, so if both txtBuy and
    // txtSale are missing, only txtBuy is reported.
    missingId: {
      id = R.id.clItem;
      ConstraintLayout clItem = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = (TextView) ViewFinder.find(id, rootView);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewFinder.find(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.txtBuy;
      TextView txtBuy = (TextView) ViewFinder.find(id, rootView);
      if (txtBuy == null) {
        break missingId;
      }

      id = R.id.txtSale;
      TextView txtSale = (TextView) ViewFinder.find(id, rootView);
      if (txtSale == null) {
        break missingId;
      }

      return new ItemCurrencyRateBinding((ConstraintLayout) rootView, clItem, tvCode, tvName,
          txtBuy, txtSale);
    }
    // Turns the numeric id into its full resource name for the message, e.g. one ending in
    // id/tvCode when tvCode was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
