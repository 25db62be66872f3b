/*
 * Binds the views of the item_currency_header layout into typed fields. inflate builds the layout
 * and hands its root to bind, which looks up five child views by id. bind then either returns a
 * filled binding whose fields never change or throws. Callers may also call bind directly on a
 * view already inflated from that layout.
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

public final class ItemCurrencyHeaderBinding implements ViewBinding {
  /**
   * Header for currency rates
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field here, this is set once by bind and is never null, because bind
   * throws rather than build a binding with a missing view.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleBuy;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTitleSale;

  private ItemCurrencyHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleBuy, @NonNull TextView tvTitleName,
      @NonNull TextView tvTitleSale) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.tvTitle = tvTitle;
    this.tvTitleBuy = tvTitleBuy;
    this.tvTitleName = tvTitleName;
    this.tvTitleSale = tvTitleSale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps the parent's layout params but controls
    // attachment separately. When attachToParent is true the parent must not be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_currency_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    // Any break skips the return and reaches the throw with id still holding the failed lookup.
    // For example, if tvTitle is absent, id equals R.id.tvTitle and the message carries that
    // resource name.
    missingId: {
      id = R.id.clHeader;
      ConstraintLayout clHeader = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.find(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleBuy;
      TextView tvTitleBuy = (TextView) ViewFinder.find(id, rootView);
      if (tvTitleBuy == null) {
        break missingId;
      }

      id = R.id.tvTitleName;
      TextView tvTitleName = (TextView) ViewFinder.find(id, rootView);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tvTitleSale;
      TextView tvTitleSale = (TextView) ViewFinder.find(id, rootView);
      if (tvTitleSale == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemCurrencyHeaderBinding((ConstraintLayout) rootView, clHeader, tvTitle,
          tvTitleBuy, tvTitleName, tvTitleSale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
