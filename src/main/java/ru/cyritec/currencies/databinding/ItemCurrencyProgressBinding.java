/*
 * Binds the item_currency_progress layout, whose only required child is a ProgressCurrencyView.
 * inflate builds the layout and passes its root to bind, which looks up that child by id and
 * throws if it is absent.
 */
package ru.cyritec.currencies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.currencies.R;
import ru.cyritec.currencies.presentation.view.ProgressCurrencyView;

public final class ItemCurrencyProgressBinding implements ViewBinding {
  /**
   * Row in the currencies list
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressCurrencyView progressView;

  private ItemCurrencyProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressCurrencyView progressView) {
    this.rootView = rootView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencyProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_currency_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyProgressBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    // With a single lookup, breaking out can only mean progressView is missing, so the error
    // always names R.id.progressView.
    missingId: {
      id = R.id.progressView;
      // A non-null view of another class under this id makes this cast throw ClassCastException
      // here rather than later at use.
      ProgressCurrencyView progressView = (ProgressCurrencyView) ViewFinder.find(id, rootView);
      if (progressView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemCurrencyProgressBinding((ConstraintLayout) rootView, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
