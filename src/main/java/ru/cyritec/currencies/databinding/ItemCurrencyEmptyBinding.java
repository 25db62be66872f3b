/*
 * Binds the empty-state item layout: an apply button, a symbol image and a message text under a
 * ConstraintLayout root. inflate creates the tree detached and passes it to bind, which checks the
 * three children in a fixed order and throws on the first one missing.
 */
package ru.cyritec.currencies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.currencies.R;

public final class ItemCurrencyEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatImageView imgSymbol;

  @NonNull
  public final TextView tvEmpty;

  private ItemCurrencyEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull AppCompatImageView imgSymbol,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.imgSymbol = imgSymbol;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencyEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params here; the optional attach is the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_currency_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run btnApply, imgSymbol, tvEmpty; if imgSymbol and tvEmpty are both missing, only
      // imgSymbol is reported, because the break happens before id changes again.
      id = R.id.btnApply;
      AppCompatButton btnApply = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.imgSymbol;
      AppCompatImageView imgSymbol = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgSymbol == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      // Root cast deferred until every child is found.
      return new ItemCurrencyEmptyBinding((ConstraintLayout) rootView, btnApply, imgSymbol,
          tvEmpty);
    }
    // id here is whichever lookup returned null last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
