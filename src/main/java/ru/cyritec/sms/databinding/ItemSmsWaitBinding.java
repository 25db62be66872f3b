/*
 * Gives typed access to the apply button, symbol image and empty-state text of the item_sms_wait
 * layout. Both inflate overloads build the view tree and pass it to bind, which finds each child
 * by id and only then calls the private constructor. That order means a holder never exists with a
 * missing view, and bind can also wrap a view inflated elsewhere.
 */
package ru.cyritec.sms.databinding;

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

import androidx.viewbinding.ViewBindings;

import ru.cyritec.sms.R;

public final class ItemSmsWaitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatImageView imgSymbol;

  @NonNull
  public final TextView tvEmpty;

  private ItemSmsWaitBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnApply,
      @NonNull AppCompatImageView imgSymbol, @NonNull TextView tvEmpty) {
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
  public static ItemSmsWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmsWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that it supplies the root's layout parameters, but attaching waits
    // for the next step; with attachToParent true the parent must be non-null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_sms_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmsWaitBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id; it is reported if that view is missing.
    int id;
    // Lookups run in field order and the first miss leaves the block, so if both imgSymbol and
    // tvEmpty are absent, only imgSymbol is named in the exception.
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.imgSymbol;
      AppCompatImageView imgSymbol = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSymbol == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root itself is cast, so a root that is not a ConstraintLayout throws
      // ClassCastException here even when all three children were found.
      return new ItemSmsWaitBinding((ConstraintLayout) rootView, btnApply, imgSymbol, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
