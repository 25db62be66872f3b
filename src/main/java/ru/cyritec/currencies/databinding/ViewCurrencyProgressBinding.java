/*
 * Binds the view_currency_progress layout, whose root is a RelativeLayout holding a
 * ConstraintLayout, two text views and four plain views. inflate builds the layout and passes its
 * root to bind. bind looks up all seven children by id and stops at the first missing one. Only
 * after all are found does it cast the root and build the binding.
 */
package ru.cyritec.currencies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.currencies.R;

public final class ViewCurrencyProgressBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, the root here is a RelativeLayout, so getRoot
   * returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvSale;

  /**
   * The four v-prefixed fields are typed as plain View, so bind assigns them without a cast and
   * accepts any view class under those ids.
   */
  @NonNull
  public final View vBuy;

  @NonNull
  public final View vCode;

  @NonNull
  public final View vName;

  @NonNull
  public final View vSale;

  private ViewCurrencyProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull TextView tvBuy, @NonNull TextView tvSale,
      @NonNull View vBuy, @NonNull View vCode, @NonNull View vName, @NonNull View vSale) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.tvBuy = tvBuy;
    this.tvSale = tvSale;
    this.vBuy = vBuy;
    this.vCode = vCode;
    this.vName = vName;
    this.vSale = vSale;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCurrencyProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCurrencyProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflation from attaching the view; the conditional addView below does it and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_currency_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCurrencyProgressBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    // Seven checks run in field order. A break at the vCode lookup, for instance, leaves id equal
    // to R.id.vCode, which the throw below turns into a resource name.
    missingId: {
      id = R.id.clItem;
      ConstraintLayout clItem = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = (TextView) ViewFinder.find(id, rootView);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvSale;
      TextView tvSale = (TextView) ViewFinder.find(id, rootView);
      if (tvSale == null) {
        break missingId;
      }

      id = R.id.vBuy;
      View vBuy = ViewFinder.find(id, rootView);
      if (vBuy == null) {
        break missingId;
      }

      id = R.id.vCode;
      View vCode = ViewFinder.find(id, rootView);
      if (vCode == null) {
        break missingId;
      }

      id = R.id.vName;
      View vName = ViewFinder.find(id, rootView);
      if (vName == null) {
        break missingId;
      }

      id = R.id.vSale;
      View vSale = ViewFinder.find(id, rootView);
      if (vSale == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a RelativeLayout,
      // even after every child was found.
      return new ViewCurrencyProgressBinding((RelativeLayout) rootView, clItem, tvBuy, tvSale, vBuy,
          vCode, vName, vSale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
