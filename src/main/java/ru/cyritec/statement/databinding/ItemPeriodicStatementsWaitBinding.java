/*
 * Binds the item_periodic_statements_wait layout, a ConstraintLayout root holding a button, an
 * image view and a text view, into a holder with one final field per child. Both inflate overloads
 * lead to bind, which must find every child before it builds the holder. If any child is absent,
 * bind throws with the name of the first one it could not find.
 */
package ru.cyritec.statement.databinding;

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

import ru.cyritec.statement.R;

public final class ItemPeriodicStatementsWaitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatImageView imgSymbol;

  @NonNull
  public final TextView tvEmpty;

  private ItemPeriodicStatementsWaitBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemPeriodicStatementsWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeriodicStatementsWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the optional addView below does that, so the
    // caller controls attachment and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_periodic_statements_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeriodicStatementsWaitBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnApply, imgSymbol, tvEmpty, and id is reassigned before each one.
    // If imgSymbol is missing, id still equals R.id.imgSymbol when the block is left, and tvEmpty
    // is never searched.
    missingId: {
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

      // The ConstraintLayout cast fails with ClassCastException if bind is given a root of another
      // type.
      return new ItemPeriodicStatementsWaitBinding((ConstraintLayout) rootView, btnApply,
          imgSymbol, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
