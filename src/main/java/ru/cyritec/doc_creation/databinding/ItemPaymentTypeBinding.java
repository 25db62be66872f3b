/*
 * Typed view holder for item_payment_type, a row whose only required child is a PaymentTypeView
 * inside a ConstraintLayout root. inflate builds the row and passes it to bind, which finds that
 * view by ID and returns a binding or throws when it is absent.
 */
package ru.cyritec.doc_creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.doc_creation.R;
import ru.cyritec.doc_creation.presentation.view.PaymentTypeView;

public final class ItemPaymentTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PaymentTypeView paymentView;

  private ItemPaymentTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PaymentTypeView paymentView) {
    this.rootView = rootView;
    this.paymentView = paymentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from the parent at this point; the root is added to the parent
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_payment_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paymentView;
      PaymentTypeView paymentView = (PaymentTypeView) ViewFinder.findOptionalView(id, rootView);
      if (paymentView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root, and the paymentView cast requires that ID
      // to be on a PaymentTypeView; either mismatch throws ClassCastException instead of the
      // missing-view error.
      return new ItemPaymentTypeBinding((ConstraintLayout) rootView, paymentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
